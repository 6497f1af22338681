package app.state;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * A kotlinx-coroutines scope that a screen keeps for the work it launches (see
 * app.coroutines.ScopeFactory).
 */
public final class AppScope implements CoroutineScope {
    private final CoroutineContext coroutineContext;

    public AppScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
