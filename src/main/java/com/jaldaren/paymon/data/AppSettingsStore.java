/*
 * Keeps the app's user settings in the private SharedPreferences file "paymon_settings", opened
 * through the application context so an Activity passed in is not retained. Each getter reads one
 * key with a fixed default, and each setter writes one key with apply(). The write reaches disk
 * asynchronously, but later reads on the same preferences see it at once. clear() removes every
 * key, so every getter then returns its default.
 */
package com.jaldaren.paymon.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettingsStore {
    private static final String KEY_APP_LANGUAGE = "app_language";
    private static final String KEY_BIOMETRIC_ENABLED = "biometric_enabled";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String KEY_TTS_ENABLED = "tts_enabled";
    private static final String KEY_VIBRATION_ENABLED = "vibration_enabled";

    /**
     * The only instance of Companion, whose private constructor stops any other from being made.
     */
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;

    public static final class Companion {
        private Companion() {
        }
    }

    public AppSettingsStore(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("paymon_settings", 0);
        this.prefs = sharedPreferences;
    }

    public final void clear() {
        this.prefs.edit().clear().apply();
    }

    public final String getAppLanguage() {
        // An absent key gives "bn", and the null check keeps the result non-null even if getString
        // yields null.
        String string = this.prefs.getString(KEY_APP_LANGUAGE, "bn");
        return string == null ? "bn" : string;
    }

    public final boolean getBiometricEnabled() {
        return this.prefs.getBoolean(KEY_BIOMETRIC_ENABLED, false);
    }

    public final boolean getOnboardingCompleted() {
        return this.prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    /**
     * TTS and vibration default to on, while biometric and onboarding default to off until a
     * setter stores a value.
     */
    public final boolean getTtsEnabled() {
        return this.prefs.getBoolean(KEY_TTS_ENABLED, true);
    }

    public final boolean getVibrationEnabled() {
        return this.prefs.getBoolean(KEY_VIBRATION_ENABLED, true);
    }

    public final void setAppLanguage(String value) {
        this.prefs.edit().putString(KEY_APP_LANGUAGE, value).apply();
    }

    public final void setBiometricEnabled(boolean z) {
        this.prefs.edit().putBoolean(KEY_BIOMETRIC_ENABLED, z).apply();
    }

    public final void setOnboardingCompleted(boolean z) {
        this.prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, z).apply();
    }

    public final void setTtsEnabled(boolean z) {
        this.prefs.edit().putBoolean(KEY_TTS_ENABLED, z).apply();
    }

    public final void setVibrationEnabled(boolean z) {
        this.prefs.edit().putBoolean(KEY_VIBRATION_ENABLED, z).apply();
    }
}
