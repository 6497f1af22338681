// Stands in for WorkManager's JobListenableFuture: a future (N) that follows a coroutine Job's end.
package X0;

import A3.u_2;

import i1.j_2;

import kotlinx.coroutines.Job;

public final class m_2<R> {
    /** Completed from outside, or failed / cancelled when the job ends without it (A3.u_2 variant 2). */
    public final j_2<R> N;

    public m_2(Job job, j_2<R> underlying) {
        this.N = underlying;
        job.invokeOnCompletion(new u_2(2, this));
    }
}
