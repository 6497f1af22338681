package com.jaldaren.paymon.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.telemetry.DeviceReporter
import com.jaldaren.paymon.data.ApiKeyStore
import common.ParserConfigRefresher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The periodic check: asks the server whether this device is still registered, then refreshes
 * the parser config. Both calls turn their own errors into results, so the work succeeds and
 * simply runs again at the next period.
 */
class HealthCheckWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without a device token the server would refuse both calls.
        val deviceToken = ApiKeyStore(applicationContext).getDeviceToken() ?: return Result.success()
        withContext(Dispatchers.IO) {
            // TRUE, FALSE when the server no longer knows the token, or a failure.
            val registered = DeviceReporter(deviceToken, 0).checkDeviceRegistered()
            Log.i("HealthCheckWorker", "device registered: $registered")
            ParserConfigRefresher.refreshParserConfig(applicationContext)
        }
        return Result.success()
    }
}
