package com.jaldaren.paymon;

import android.app.Application;
import android.util.Log;

import app.telemetry.DeviceReporter;

import com.jaldaren.paymon.data.ApiKeyStore;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * No library manifest is merged, so WorkManager's own start-up provider never runs; the app
 * initialises it here with the default configuration. The home screen schedules the periodic
 * health check once the device is paired. A crash is reported to the server, when the device is
 * paired, before it goes on to the handler that was installed before.
 */
public final class PayMonApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Configuration configuration = new Configuration.Builder().build();
        try {
            WorkManager.initialize(this, configuration);
        } catch (IllegalStateException alreadyInitialized) {
            // A second application in the same process (Robolectric creates one per test) gets a
            // WorkManager of its own instead of the first one, which holds the previous context.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                    new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            String token = new ApiKeyStore(this).getDeviceToken();
            if (token != null) {
                // Its own thread, as the crash may be on the main thread; the reporter's connect
                // and read timeouts are 10 s each.
                Thread report = new Thread(() -> {
                    try {
                        new DeviceReporter(token, 0).reportCrash(throwable.getMessage(),
                                Log.getStackTraceString(throwable),
                                new JSONObject().put("thread", thread.getName()));
                    } catch (JSONException ignored) {
                    }
                });
                report.start();
                try {
                    report.join(20_000L);
                } catch (InterruptedException ignored) {
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
