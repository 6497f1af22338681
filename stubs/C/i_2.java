// Stands in for a library's default thread factory: numbered daemon threads.
package C;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class i_2 implements ThreadFactory {
    /** The shared instance, created on first use by common.Singletons. */
    public static volatile i_2 P;

    private final AtomicInteger next;

    /** firstNumber is the number in the first thread's name. */
    public i_2(int firstNumber) {
        this.next = new AtomicInteger(firstNumber);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "paymon-" + next.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
