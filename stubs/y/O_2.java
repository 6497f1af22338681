// Stands in for the library's initialization exception, which wraps the cause of a failed setup.
package y;

public final class O_2 extends Exception {
    public O_2(Throwable cause) {
        super(cause);
    }
}
