/*
 * Drains pending incoming transactions from the app database to the server. Each unsent row is
 * posted as JSON with the device token, statusAfterSend maps the outcome to SENT, REJECTED or
 * FAILED, and the row is written back with that status. Any FAILED row makes the whole run ask
 * WorkManager for a retry, while REJECTED rows do not.
 */
package com.jaldaren.paymon.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.PendingTransactionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Sends the incoming transactions not yet accepted by the server, one request per row. */
class IngestWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without a device token nothing is sent; the rows stay unsent for a later drain.
        val deviceToken = ApiKeyStore(applicationContext).getDeviceToken() ?: return Result.success()
        val dao = AppDatabase.get(applicationContext).pendingTransactionDao()
        var retry = false
        // Rows go out one at a time, and each is updated before the next is posted, so outcomes
        // already recorded survive a run that stops midway.
        for (row in dao.getUnsent()) {
            val body = JSONObject()
                .put("provider", row.provider)
                .put("providerTrxId", row.providerTrxId)
                .put("amountBdt", row.amountBdt)
                .put("senderMsisdn", row.senderMsisdn)
                .put("rawSenderId", row.rawSenderId)
                .put("smsReceivedAtIso", row.smsReceivedAtIso)
                .put("simSlot", row.simSlot)
                .put("smsBody", row.smsBody)
                .put("feeBdt", row.feeBdt)
                .put("balanceAfterBdt", row.balanceAfterBdt)
            val sent = withContext(Dispatchers.IO) { postJson("/v1/transactions", deviceToken, body) }
            val error = sent.exceptionOrNull()
            val status = statusAfterSend(error)
            val failed = status == PendingTransactionEntity.STATUS_FAILED
            // Once true, retry stays true; rows ending FAILED, SENT, REJECTED still return a
            // retry.
            retry = retry || failed
            // retryCount grows only on FAILED, and lastError becomes null after a successful send.
            dao.update(
                row.copy(
                    status = status,
                    retryCount = if (failed) row.retryCount + 1 else row.retryCount,
                    lastError = error?.let { it.message ?: it.toString() },
                ),
            )
        }
        // FAILED rows are unsent too, so a retry sends them again.
        return if (retry) Result.retry() else Result.success()
    }
}
