// Stands in for the library's checked exception for a source that can't be used.
package y;

public final class n_2 extends Exception {
    public n_2(String message) {
        super(message);
    }
}
