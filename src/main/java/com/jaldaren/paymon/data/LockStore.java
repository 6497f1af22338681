package com.jaldaren.paymon.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app PIN, in its own private preferences file.
 */
public final class LockStore {
    private static final String KEY_PIN = "pin";
    private final SharedPreferences prefs;

    public LockStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("paymon_lock", 0);
    }

    public final boolean hasPin() {
        return this.prefs.getString(KEY_PIN, null) != null;
    }

    public final void setPin(String pin) {
        this.prefs.edit().putString(KEY_PIN, pin).apply();
    }

    /** False when no PIN is set. */
    public final boolean checkPin(String pin) {
        return pin.equals(this.prefs.getString(KEY_PIN, null));
    }
}
