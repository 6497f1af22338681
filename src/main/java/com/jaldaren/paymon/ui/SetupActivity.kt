package com.jaldaren.paymon.ui

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.telemetry.DevicePairing
import com.google.android.material.button.MaterialButton
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.ApiKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pairs the device: the scanned pairing code is exchanged with the server for the device token,
 * which is stored before the home screen opens. A refused or failed exchange stores nothing.
 */
class SetupActivity : AppCompatActivity() {
    class SetupBinding(
        val root: LinearLayout,
        val statusText: TextView,
        val scanButton: MaterialButton,
    )

    lateinit var binding: SetupBinding
    private val scope = MainScope()

    // A cancelled scan comes back without a code and leaves the screen as it was.
    val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra(QrScanActivity.EXTRA_CODE)
        if (result.resultCode == RESULT_OK && code != null) {
            pair(code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_setup, null, false)
        binding = SetupBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.setup_status_text)!!,
            view.findViewById<MaterialButton>(R.id.setup_scan_button)!!,
        )
        setContentView(view)
        binding.scanButton.setOnClickListener {
            scanLauncher.launch(Intent(this, QrScanActivity::class.java))
        }
    }

    private fun pair(code: String) {
        binding.scanButton.isEnabled = false
        binding.statusText.text = getString(R.string.setup_pairing)
        scope.launch {
            // DevicePairing gives null when the server refuses the code and throws when the
            // exchange fails on the way.
            val result = withContext(Dispatchers.IO) { runCatching { DevicePairing.exchange(code) } }
            val token = result.getOrNull()
            if (token != null) {
                ApiKeyStore(this@SetupActivity).setDeviceToken(token)
                startActivity(Intent(this@SetupActivity, PairingActivity::class.java))
                finish()
            } else {
                binding.statusText.text = result.exceptionOrNull()
                    ?.let { getString(R.string.setup_failed, it.message) }
                    ?: getString(R.string.setup_refused)
                binding.scanButton.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
