package com.jaldaren.paymon.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** Preserves SMS bodies that did not yield a full canonical transaction. */
@Entity(
    tableName = "failed_parses",
    indices = [Index(value = ["createdAt"])],
)
/**
 * The createdAt index serves lookups by creation time. Body may be null, so provider, sender and
 * failureStage are the only guaranteed fields.
 */
data class FailedParseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val provider: String,
    val sender: String,
    val body: String?,
    /** Why persistence as a transaction was skipped. */
    val failureStage: String,
    val createdAt: Long = System.currentTimeMillis(),
)
