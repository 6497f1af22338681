/*
 * Defines a Room table of outgoing transactions taken from SMS. The unique index on provider plus
 * trxId allows at most one row per pair.
 */
package com.jaldaren.paymon.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Local copy of an outgoing SMS-based transaction.
 */
@Entity(
    tableName = "pending_outgoing",
    indices = [
        Index(value = ["provider", "trxId"], unique = true),
        Index(value = ["status", "createdAt"]),
    ],
)
/**
 * Amounts are kept as strings; new rows default to status PENDING, zero retries and the current
 * time.
 */
data class PendingOutgoingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val provider: String,
    val category: String,
    val trxId: String,
    val amountBdt: String,
    val counterpartyMsisdn: String?,
    val feeBdt: String?,
    val balanceAfterBdt: String?,
    val rawSenderId: String,
    val smsReceivedAtIso: String,
    val simSlot: Int? = null,
    val status: String = "PENDING",
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val smsBody: String? = null,
)
