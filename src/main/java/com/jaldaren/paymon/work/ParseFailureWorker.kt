/*
 * Reports a failed parse as background work: it reads the device token from ApiKeyStore, takes the
 * sender, provider guess, failure stage and body from its input data, and sends them through
 * parseFailure on the IO dispatcher. A missing token ends the work as success, missing or bad
 * sender or stage as failure, and a failed send as retry.
 */
package com.jaldaren.paymon.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jaldaren.paymon.data.ApiKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parser.ParseStatus

class ParseFailureWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val deviceToken = ApiKeyStore(applicationContext).getDeviceToken() ?: return Result.success()

        val rawSenderId = inputData.getString("raw_sender_id") ?: return Result.failure()
        val providerGuess = inputData.getString("provider_guess")
        // A missing stage becomes an empty string, which valueOf rejects, so an absent stage and
        // an unknown stage both end as failure.
        val failureStage = runCatching {
            ParseStatus.valueOf(inputData.getString("failure_stage").orEmpty())
        }.getOrElse { return Result.failure() }
        val smsBody = inputData.getString("sms_body")

        return withContext(Dispatchers.IO) {
            parseFailure(
                deviceToken,
                rawSenderId,
                providerGuess,
                failureStage,
                smsBody,
            ).fold(
                onSuccess = { Result.success() },
                onFailure = { Result.retry() },
            )
        }
    }
}
