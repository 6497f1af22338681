// Stands in for WorkManager's SettableFuture: a future completed from outside (k: setException).
package i1;

import androidx.work.impl.utils.futures.AbstractFuture;

public final class j_2<V> extends AbstractFuture<V> {
    public boolean k(Throwable error) {
        return setException(error);
    }
}
