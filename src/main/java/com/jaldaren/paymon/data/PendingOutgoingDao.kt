package com.jaldaren.paymon.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Suspending DAO for the pending_outgoing table. PendingOutgoingDao_Impl is the hand-written Room
 * implementation.
 */
@Dao
interface PendingOutgoingDao {
    @Query("SELECT * FROM pending_outgoing ORDER BY createdAt DESC LIMIT 200")
    suspend fun getRecent(): List<PendingOutgoingEntity>

    @Query("SELECT * FROM pending_outgoing WHERE status IN ('PENDING', 'FAILED') ORDER BY createdAt ASC")
    suspend fun getUnsent(): List<PendingOutgoingEntity>

    @Insert
    suspend fun insert(pendingOutgoingEntity: PendingOutgoingEntity): Long

    @Query("DELETE FROM pending_outgoing WHERE status = 'SENT' AND createdAt < :cutoff")
    suspend fun purgeSentOlderThan(cutoff: Long)

    @Query("UPDATE pending_outgoing SET status = 'PENDING', retryCount = 0 WHERE status IN ('FAILED', 'REJECTED')")
    suspend fun resetAllFailedToPending(): Int

    @Update
    suspend fun update(pendingOutgoingEntity: PendingOutgoingEntity)
}
