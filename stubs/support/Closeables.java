// Stand-in for Kotlin's kotlin.io.closeFinally (what `use` compiles to); hands on to it.
package support;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
