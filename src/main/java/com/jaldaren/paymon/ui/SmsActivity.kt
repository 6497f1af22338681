package com.jaldaren.paymon.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.DiagnosticsStore
import java.text.DateFormat
import java.util.Date

/**
 * SMS diagnostics: what DiagnosticsStore recorded of the last captured SMS and of the last
 * parser-config refresh.
 */
class SmsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)
    }

    // Read on every resume, so a capture recorded while the screen was away shows on return.
    override fun onResume() {
        super.onResume()
        val store = DiagnosticsStore(this)
        val format = DateFormat.getDateTimeInstance()

        val capturedAt = store.lastSmsCapturedAt
        ActivityCompat.requireViewById<TextView>(this, R.id.sms_diag_capture_text).text = if (capturedAt == 0L) {
            getString(R.string.sms_diag_no_capture)
        } else {
            getString(R.string.sms_diag_last_capture, store.lastSmsProvider, store.lastSmsAmount, format.format(Date(capturedAt)))
        }

        val refreshedAt = store.lastParserConfigRefreshAt
        ActivityCompat.requireViewById<TextView>(this, R.id.sms_diag_refresh_text).text = if (refreshedAt == 0L) {
            getString(R.string.sms_diag_no_refresh)
        } else {
            getString(R.string.sms_diag_last_refresh, format.format(Date(refreshedAt)))
        }
    }
}
