package com.jaldaren.paymon.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records when the app last captured a payment SMS and last took a parser config from the server,
 * for the screen that shows whether capture works. Times are epoch milliseconds, 0 for never.
 */
public final class DiagnosticsStore {
    private static final String KEY_LAST_SMS_AT = "last_sms_captured_at";
    private static final String KEY_LAST_SMS_PROVIDER = "last_sms_provider";
    private static final String KEY_LAST_SMS_AMOUNT = "last_sms_amount";
    private static final String KEY_LAST_PARSER_REFRESH_AT = "last_parser_config_refresh_at";
    private final SharedPreferences prefs;

    public DiagnosticsStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("paymon_diagnostics", 0);
    }

    public final void markSmsCaptured(String provider, String amount) {
        this.prefs.edit()
                .putLong(KEY_LAST_SMS_AT, System.currentTimeMillis())
                .putString(KEY_LAST_SMS_PROVIDER, provider)
                .putString(KEY_LAST_SMS_AMOUNT, amount)
                .apply();
    }

    public final void markParserConfigRefresh() {
        this.prefs.edit().putLong(KEY_LAST_PARSER_REFRESH_AT, System.currentTimeMillis()).apply();
    }

    public final long getLastSmsCapturedAt() {
        return this.prefs.getLong(KEY_LAST_SMS_AT, 0L);
    }

    public final String getLastSmsProvider() {
        return this.prefs.getString(KEY_LAST_SMS_PROVIDER, null);
    }

    public final String getLastSmsAmount() {
        return this.prefs.getString(KEY_LAST_SMS_AMOUNT, null);
    }

    public final long getLastParserConfigRefreshAt() {
        return this.prefs.getLong(KEY_LAST_PARSER_REFRESH_AT, 0L);
    }
}
