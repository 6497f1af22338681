// Stands in for kotlinx-coroutines' CancellableContinuationImpl: hands resume (j) on to the real continuation.
package B3;

import kotlinx.coroutines.CancellableContinuation;

public final class g implements f_2 {
    private final CancellableContinuation<Object> continuation;

    public g(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Resumes the waiting coroutine with value; a cancelled one ignores it. */
    public void j(Object value) {
        continuation.resumeWith(value);
    }
}
