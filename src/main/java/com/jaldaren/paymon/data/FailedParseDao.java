package com.jaldaren.paymon.data;

import coroutines.Continuation;

/**
 * Suspending DAO: each result arrives through the Continuation.
 */
public interface FailedParseDao {
    Object clearAll(Continuation continuation);

    Object getRecent(Continuation continuation);

    Object insert(FailedParseEntity failedParseEntity, Continuation continuation);
}
