package com.jaldaren.paymon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionManager;

import com.jaldaren.paymon.data.DiagnosticsStore;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pending.SmsProcessingTask;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED while SmsForegroundService has it registered.
 * Parsing and storage run on a worker thread; goAsync keeps the broadcast open until
 * SmsProcessingTask finishes it.
 */
public final class SmsReceiver extends BroadcastReceiver {
    private static final ZoneId DHAKA = ZoneId.of("Asia/Dhaka");

    // One thread, so broadcasts are processed in the order they arrive.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // The subscription extra is missing on some devices; the row then has no SIM.
        Integer subscriptionId = intent.hasExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX)
                ? intent.getIntExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, SubscriptionManager.INVALID_SUBSCRIPTION_ID)
                : null;
        Context appContext = context.getApplicationContext();
        PendingResult pendingResult = goAsync();
        executor.execute(new SmsProcessingTask(appContext, messages, new DiagnosticsStore(appContext), pendingResult, this, subscriptionId));
    }

    /** The ISO-8601 time with offset in Asia/Dhaka, e.g. 2024-05-01T14:30:00+06:00. */
    public final String formatTimestamp(long millis) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(millis).atZone(DHAKA));
    }
}
