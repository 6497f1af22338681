/*
 * Defines a Room table row for a provider transaction, holding the SMS it came from, its amounts
 * as strings, and status and retry fields.
 */
package com.jaldaren.paymon.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index pairs provider with providerTrxId, so a second row repeating both values
 * conflicts on insert.
 */
@Entity(
    tableName = "pending_transactions",
    indices = [Index(value = ["providerTrxId", "provider"], unique = true)]
)
data class PendingTransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val provider: String,
    val providerTrxId: String,
    val amountBdt: String,
    val senderMsisdn: String?,
    val rawSenderId: String,
    val smsReceivedAtIso: String,
    val simSlot: Int? = null,
    val status: String = STATUS_PENDING,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val smsBody: String? = null,
    val feeBdt: String? = null,
    val balanceAfterBdt: String? = null
) {
    /**
     * Status is stored as a plain string, and new rows default to PENDING.
     */
    companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_SENT = "SENT"
        const val STATUS_REJECTED = "REJECTED"
        const val STATUS_FAILED = "FAILED"
    }
}
