package com.jaldaren.paymon.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device token that the setup screen obtains from the server. Every request to the
 * server carries it; without it nothing is sent.
 */
public final class ApiKeyStore {
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private final SharedPreferences prefs;

    public ApiKeyStore(Context context) {
        // A file of its own, so AppSettingsStore.clear() keeps the pairing.
        this.prefs = context.getApplicationContext().getSharedPreferences("paymon_auth", 0);
    }

    /** Null until a token has been stored. */
    public final String getDeviceToken() {
        return this.prefs.getString(KEY_DEVICE_TOKEN, null);
    }

    public final boolean hasToken() {
        return getDeviceToken() != null;
    }

    /** A null value removes the stored token. */
    public final void setDeviceToken(String token) {
        this.prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }
}
