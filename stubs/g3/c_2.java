// Stand-in for kotlin.Pair (first is N, second is O).
package g3;

public final class c_2 {
    public final Object N;
    public final Object O;

    public c_2(Object first, Object second) {
        this.N = first;
        this.O = second;
    }
}
