// Stand-in for Kotlin's kotlin.ResultKt.createFailure (a failed Result value); hands on to it.
package support;

import java.io.Serializable;

import kotlin.ResultKt;

public final class Results {
    private Results() {
    }

    public static Serializable failure(Throwable exception) {
        return (Serializable) ResultKt.createFailure(exception);
    }
}
