package com.jaldaren.paymon.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaldaren.paymon.R;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Announces a captured payment: a notification on its own channel, and the same news spoken
 * through SpeechHelper while the speech switch in AppSettingsStore is on.
 */
public final class NotificationHelper {
    public static final NotificationHelper INSTANCE = new NotificationHelper();
    private static final String CHANNEL_ID = "paymon_payments";
    // Each payment gets its own id, so earlier notifications stay in the shade.
    private static final AtomicInteger nextId = new AtomicInteger(1000);

    private NotificationHelper() {
    }

    public final void announcePaymentCaptured(Context context, String provider, String amount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Context appContext = context.getApplicationContext();

        // Creating a channel that already exists changes nothing.
        NotificationManager manager = appContext.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                appContext.getString(R.string.sms_payments_channel), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(appContext.getString(R.string.sms_payment_captured_title, provider))
                .setContentText(appContext.getString(R.string.sms_payment_captured_text, amount))
                .setAutoCancel(true);
        // Without the notification permission (API 33 and later) the system drops it silently.
        NotificationManagerCompat.from(appContext).notify(nextId.getAndIncrement(), builder.build());

        if (new AppSettingsStore(appContext).getTtsEnabled()) {
            SpeechHelper.INSTANCE.speak(appContext, appContext.getString(R.string.sms_payment_captured_speech, provider, amount));
        }
    }
}
