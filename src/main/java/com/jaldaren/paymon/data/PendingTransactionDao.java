package com.jaldaren.paymon.data;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a Continuation and returns Object, the shape of a Kotlin suspend function seen
 * from Java.
 */
public interface PendingTransactionDao {

    Object insert(PendingTransactionEntity entity, Continuation continuation);

    Object update(PendingTransactionEntity entity, Continuation continuation);

    Object getUnsent(Continuation continuation);

    Object getRecent(Continuation continuation);

    Object todayStats(long dayStart, Continuation continuation);

    Object resetAllFailedToPending(Continuation continuation);

    Object purgeSentOlderThan(long olderThanMillis, Continuation continuation);
}
