package app.coroutines;

import app.state.AppScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Creates a screen's coroutine scope and launches suspending work in it (kotlinx-coroutines'
 * CoroutineScope(context) and launch).
 */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    /** A scope on the given context with its own Job, as CoroutineScope(context) makes it. */
    public static AppScope create(CoroutineContext context) {
        return new AppScope(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    /**
     * Launches block in scope. Bit 1 of defaults means "no extra context" (context is then
     * ignored); the start is always the default one.
     */
    public static Job launch(AppScope scope, CoroutineContext context, Function1<? super Continuation<? super Unit>, ?> block, int defaults) {
        CoroutineContext extra = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, extra, CoroutineStart.DEFAULT, (launchedScope, continuation) -> block.invoke(continuation));
    }
}
