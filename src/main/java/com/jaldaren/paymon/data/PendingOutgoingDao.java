package com.jaldaren.paymon.data;

import coroutines.Continuation;

/**
 * Suspending DAO: every method delivers its result through the supplied Continuation.
 */
public interface PendingOutgoingDao {
    Object getRecent(Continuation continuation);

    Object getUnsent(Continuation continuation);

    Object insert(PendingOutgoingEntity pendingOutgoingEntity, Continuation continuation);

    Object purgeSentOlderThan(long cutoff, Continuation continuation);

    Object resetAllFailedToPending(Continuation continuation);

    Object update(PendingOutgoingEntity pendingOutgoingEntity, Continuation continuation);
}
