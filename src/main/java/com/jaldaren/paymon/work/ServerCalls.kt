package com.jaldaren.paymon.work

import app.telemetry.IngestException
import app.telemetry.ServerAddress
import com.jaldaren.paymon.data.PendingTransactionEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import parser.ParseStatus
import java.util.concurrent.TimeUnit

// One client for all uploads, with the same 10-second limits as the other server calls.
private val client = OkHttpClient.Builder()
    .connectTimeout(10L, TimeUnit.SECONDS)
    .readTimeout(10L, TimeUnit.SECONDS)
    .build()

/**
 * Posts [body] as JSON to [path] on the service's server with the device token. Any status other
 * than 2xx becomes an [IngestException] carrying it; network errors are returned as they come.
 */
internal fun postJson(path: String, deviceToken: String, body: JSONObject): kotlin.Result<Unit> = runCatching {
    val request = Request.Builder()
        .url(ServerAddress.of("https://api.service.example$path"))
        .header("Authorization", "Bearer $deviceToken")
        .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IngestException(response.code)
    }
}

/**
 * A refusal for good: a 4xx other than 401 (unknown token), 408 and 429, which may pass later.
 * Network errors and 5xx are worth another attempt.
 */
internal fun isRefusedForGood(error: Throwable): Boolean =
    error is IngestException && error.statusCode in 400..499 && error.statusCode !in setOf(401, 408, 429)

/** A row's status after one send: SENT, REJECTED when refused for good, else FAILED. */
internal fun statusAfterSend(error: Throwable?): String = when {
    error == null -> PendingTransactionEntity.STATUS_SENT
    isRefusedForGood(error) -> PendingTransactionEntity.STATUS_REJECTED
    else -> PendingTransactionEntity.STATUS_FAILED
}

/** Reports an SMS that the parser could not turn into a transaction. */
fun parseFailure(
    deviceToken: String,
    rawSenderId: String,
    providerGuess: String?,
    failureStage: ParseStatus,
    smsBody: String?,
): kotlin.Result<Unit> = postJson(
    "/v1/parse-failures",
    deviceToken,
    JSONObject()
        .put("rawSenderId", rawSenderId)
        .put("providerGuess", providerGuess)
        .put("failureStage", failureStage.name)
        .put("smsBody", smsBody),
)
