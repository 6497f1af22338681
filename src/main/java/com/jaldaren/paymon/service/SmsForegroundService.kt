package com.jaldaren.paymon.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.provider.Telephony
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.jaldaren.paymon.R
import com.jaldaren.paymon.receiver.SmsReceiver

/**
 * SMS forwarding: while this foreground service runs, SmsReceiver is registered for
 * SMS_RECEIVED; stopping the service unregisters it.
 */
class SmsForegroundService : Service() {
    private var receiver: SmsReceiver? = null

    override fun onCreate() {
        super.onCreate()
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.sms_forwarding_channel), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(getString(R.string.sms_forwarding_title))
            .setContentText(getString(R.string.sms_forwarding_text))
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        // The SMS broadcast comes from the system, which holds BROADCAST_SMS; other apps can't
        // send one to this receiver.
        val smsReceiver = SmsReceiver()
        val filter = IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, filter, Manifest.permission.BROADCAST_SMS, null, RECEIVER_EXPORTED)
        } else {
            registerReceiver(smsReceiver, filter, Manifest.permission.BROADCAST_SMS, null)
        }
        receiver = smsReceiver
    }

    // Restarted after the system kills it, so forwarding stays on until the user stops it.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val CHANNEL_ID = "paymon_sms_forwarding"
        private const val NOTIFICATION_ID = 1
    }
}
