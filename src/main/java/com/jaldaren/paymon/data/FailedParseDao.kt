package com.jaldaren.paymon.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Suspending DAO for SMS that matched a provider but did not parse. FailedParseDao_Impl is the
 * hand-written Room implementation.
 */
@Dao
interface FailedParseDao {
    @Query("DELETE FROM failed_parses")
    suspend fun clearAll()

    @Query("SELECT * FROM failed_parses ORDER BY createdAt DESC LIMIT 100")
    suspend fun getRecent(): List<FailedParseEntity>

    @Insert
    suspend fun insert(failedParseEntity: FailedParseEntity): Long
}
