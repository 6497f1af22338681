package com.jaldaren.paymon.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app PIN. Only its SHA-256 digest is stored, so checkPin compares digests.
 */
public final class LockStore {
    private static final String KEY_PIN_HASH = "pin_hash";
    private final SharedPreferences prefs;

    public LockStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("paymon_lock", 0);
    }

    public final boolean hasPin() {
        return this.prefs.getString(KEY_PIN_HASH, null) != null;
    }

    public final void setPin(String pin) {
        this.prefs.edit().putString(KEY_PIN_HASH, hash(pin)).apply();
    }

    /** False when no PIN is set. */
    public final boolean checkPin(String pin) {
        String stored = this.prefs.getString(KEY_PIN_HASH, null);
        return stored != null && stored.equals(hash(pin));
    }

    private static String hash(String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
