package com.jaldaren.paymon;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * No library manifest is merged, so WorkManager's own start-up provider never runs; the app
 * initialises it here with the default configuration. The home screen schedules the periodic
 * health check once the device is paired.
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
    }
}
