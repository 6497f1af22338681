// Stands in for the holder class of a library's main-thread executor instance.
package A2;

public final class a_2 {
    /** The shared instance, created on first use by common.Singletons. */
    public static volatile C.e_2 c;

    private a_2() {
    }
}
