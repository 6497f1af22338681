package com.jaldaren.paymon.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Suspending DAO for the pending_transactions table. PendingTransactionDao_Impl is the
 * hand-written Room implementation.
 */
@Dao
interface PendingTransactionDao {

    @Insert
    suspend fun insert(entity: PendingTransactionEntity): Long

    @Update
    suspend fun update(entity: PendingTransactionEntity)

    @Query("SELECT * FROM pending_transactions WHERE status IN ('PENDING', 'FAILED') ORDER BY createdAt ASC")
    suspend fun getUnsent(): List<PendingTransactionEntity>

    @Query("SELECT * FROM pending_transactions ORDER BY createdAt DESC LIMIT 200")
    suspend fun getRecent(): List<PendingTransactionEntity>

    @Query("SELECT COUNT(*) AS count, COALESCE(SUM(CASE WHEN amountBdt != '' THEN CAST(amountBdt AS REAL) ELSE 0 END), 0) AS total FROM pending_transactions WHERE status = 'SENT' AND createdAt >= :dayStart")
    suspend fun todayStats(dayStart: Long): TodayStats

    @Query("UPDATE pending_transactions SET status = 'PENDING', retryCount = 0 WHERE status IN ('FAILED', 'REJECTED')")
    suspend fun resetAllFailedToPending(): Int

    @Query("DELETE FROM pending_transactions WHERE status = 'SENT' AND createdAt < :olderThanMillis")
    suspend fun purgeSentOlderThan(olderThanMillis: Long)
}
