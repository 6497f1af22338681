// Stands in for a library's shared background executor: a thread pool that grows on demand.
package C;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class a_2 extends ThreadPoolExecutor {
    /** The shared instance, created on first use by common.Singletons. */
    public static volatile a_2 O;

    /** Idle threads above corePoolSize end after a minute. */
    public a_2(int corePoolSize) {
        super(corePoolSize, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
    }
}
