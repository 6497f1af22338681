/*
 * Wires the save button of the PIN layout: each click reads both fields, picks one toast message
 * for the outcome, and on success stores the PIN through LockStore and closes the screen.
 */
package com.jaldaren.paymon.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.material.button.MaterialButton
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.LockStore

/**
 * Sets the app PIN: the new PIN is entered twice, and only a non-empty PIN given the same way both
 * times is stored.
 */
class SetPinActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_pin)

        val newInput = ActivityCompat.requireViewById<EditText>(this, R.id.set_pin_new_input)
        val confirmInput = ActivityCompat.requireViewById<EditText>(this, R.id.set_pin_confirm_input)
        ActivityCompat.requireViewById<MaterialButton>(this, R.id.set_pin_save_button).setOnClickListener {
            val pin = newInput.text.toString()
            val message = when {
                pin.isEmpty() -> R.string.set_pin_empty
                // The confirmation is compared only after the empty check, so an empty first field
                // reports empty even when the two fields differ.
                pin != confirmInput.text.toString() -> R.string.set_pin_mismatch
                else -> {
                    LockStore(this).setPin(pin)
                    // finish() returns at once, so the saved message below is still shown as the
                    // screen closes.
                    finish()
                    R.string.set_pin_saved
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
