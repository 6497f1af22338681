package com.jaldaren.paymon.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.AppSettingsStore
import com.jaldaren.paymon.data.LockStore
import common.LockState

/**
 * Asks for the app PIN (or a strong biometric, when enabled) and, once given, marks the app
 * unlocked and returns to the screen beneath.
 */
class LockActivity : AppCompatActivity() {
    lateinit var lockStore: LockStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock)
        lockStore = LockStore(this)

        val pinInput = ActivityCompat.requireViewById<EditText>(this, R.id.lock_pin_input)
        ActivityCompat.requireViewById<MaterialButton>(this, R.id.lock_unlock_button).setOnClickListener {
            // An empty entry never matches, so it is refused like a wrong one.
            if (lockStore.checkPin(pinInput.text.toString())) {
                unlock()
            } else {
                pinInput.text.clear()
                Toast.makeText(this, R.string.lock_wrong_pin, Toast.LENGTH_SHORT).show()
            }
        }

        val biometricButton = ActivityCompat.requireViewById<MaterialButton>(this, R.id.lock_biometric_button)
        if (AppSettingsStore(this).biometricEnabled &&
            BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
        ) {
            // Made here rather than on the click, so its result still arrives after a re-creation.
            val prompt = BiometricPrompt(
                this,
                ContextCompat.getMainExecutor(this),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        unlock()
                    }
                },
            )
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.lock_biometric_title))
                .setNegativeButtonText(getString(R.string.lock_biometric_cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()
            biometricButton.visibility = View.VISIBLE
            biometricButton.setOnClickListener { prompt.authenticate(promptInfo) }
        }

        // Without a PIN nothing could unlock, so one is set first; this screen stays beneath to
        // ask for it. A re-created screen has already sent the user there.
        if (!lockStore.hasPin() && savedInstanceState == null) {
            startActivity(Intent(this, SetPinActivity::class.java))
        }
    }

    fun unlock() {
        LockState.unlocked = true
        LockState.lastActivityAt = System.currentTimeMillis()
        finish()
    }
}
