// Stands in for WorkManager's JobListenableFuture: a future (N) that follows a coroutine Job's end.
package X0;

import common.VariantCallback;

import i1.j_2;

import kotlinx.coroutines.Job;

public final class m_2<R> {
    /** Completed from outside, or failed / cancelled when the job ends without it (common.VariantCallback variant 2). */
    public final j_2<R> N;

    public m_2(Job job, j_2<R> underlying) {
        this.N = underlying;
        job.invokeOnCompletion(new VariantCallback(2, this));
    }
}
