/*
 * Builds and runs the settings screen: it inflates the layout, looks up every required view into a
 * SettingsBinding, binds three switches to AppSettingsStore preferences, and wires buttons to
 * permission requests, system settings pages, other screens and the SMS forwarding service.
 * refreshStatus recomputes the status button labels from live permission, battery-optimization and
 * service state. It is called from onResume, from both permission result callbacks and shortly
 * after the service is toggled. onResume first enforces the app lock through LockState and leaves
 * for LockActivity before any refresh happens. The binding and stores are created in onCreate, so
 * refreshStatus depends on onCreate having run first.
 */
package com.jaldaren.paymon.ui

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppSettingsStore
import com.jaldaren.paymon.data.LockStore
import com.jaldaren.paymon.service.SmsForegroundService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.SettingsBinding
import androidx.appcompat.app.AppCompatActivity
import kotlin.concurrent.timer
import common.LockState

class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned once in onCreate; refreshStatus reads it, so refreshStatus must not run before
     * onCreate has finished.
     */
    lateinit var binding: SettingsBinding
    lateinit var settingsStore: AppSettingsStore
    lateinit var lockStore: LockStore
    /**
     * Only asked whether a token exists, which decides whether the SMS service button is enabled.
     */
    lateinit var tokenStore: ApiKeyStore

    /**
     * Both launchers are registered during construction, before the activity starts, as the
     * Activity Result API requires. Each result, granted or denied, only triggers a status
     * refresh; the returned permission map is not read.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { refreshStatus() }

    val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { refreshStatus() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, so this root can be handed to setContentView
        // below.
        val view = layoutInflater.inflate(2131492896, null, false)

        // Every view of the layout is required; the first one missing aborts with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val batteryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296349)
            ?: missingView(2131296349)
        val biometricSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131296354)
            ?: missingView(2131296354)
        val tokenButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296374)
            ?: missingView(2131296374)
        val smsButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296375)
            ?: missingView(2131296375)
        val notificationButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296648)
            ?: missingView(2131296648)
        val settingsButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296652)
            ?: missingView(2131296652)
        val smsServiceButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296709)
            ?: missingView(2131296709)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131296746)
            ?: missingView(2131296746)
        val pinButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296747)
            ?: missingView(2131296747)
        val smsPermissionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296758)
            ?: missingView(2131296758)
        val ttsSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131296844)
            ?: missingView(2131296844)
        val versionText = ViewBindings.findChildViewById<TextView>(view, 2131296852)
            ?: missingView(2131296852)
        val vibrationSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131296854)
            ?: missingView(2131296854)

        // The root is cast directly rather than looked up; a root of any other type throws
        // ClassCastException.
        val layout = view as LinearLayout
        binding = SettingsBinding(
            layout,
            batteryButton,
            biometricSwitch,
            tokenButton,
            smsButton,
            notificationButton,
            settingsButton,
            smsServiceButton,
            toolbar,
            pinButton,
            smsPermissionButton,
            ttsSwitch,
            versionText,
            vibrationSwitch,
        )
        setContentView(layout)

        settingsStore = AppSettingsStore(this)
        lockStore = LockStore(this)
        tokenStore = ApiKeyStore(this)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Each switch is set from the store before its listener is attached, so the initial sync
        // is not written back.
        binding.biometricSwitch.isChecked = settingsStore.biometricEnabled
        binding.biometricSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsStore.biometricEnabled = isChecked
        }

        val biometricManager = BiometricManager.from(this)
        // When no strong biometric is usable, for any non-success result, the switch is disabled
        // and unchecked. The listener is already attached, so a stored true is overwritten with
        // false here.
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) !=
            BiometricManager.BIOMETRIC_SUCCESS
        ) {
            binding.biometricSwitch.isEnabled = false
            binding.biometricSwitch.isChecked = false
        }

        binding.ttsSwitch.isChecked = settingsStore.ttsEnabled
        binding.ttsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsStore.ttsEnabled = isChecked
        }

        binding.vibrationSwitch.isChecked = settingsStore.vibrationEnabled
        binding.vibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsStore.vibrationEnabled = isChecked
        }

        binding.tokenButton.setOnClickListener {
            startActivity(Intent(this, SetupActivity::class.java))
        }
        binding.smsPermissionButton.setOnClickListener {
            permissionLauncher.launch(arrayOf(Manifest.permission.RECEIVE_SMS))
        }
        binding.notificationButton.setOnClickListener {
            // Below Android 13 this permission does not exist, so the tap does nothing;
            // refreshStatus counts notifications as granted on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
        binding.batteryButton.setOnClickListener {
            // Asks the system to exempt this app from battery optimization; the data URI names
            // this app using the package: scheme.
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }
        binding.settingsButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            })
        }

        binding.smsServiceButton.setOnClickListener {
            // Toggles based on the current state: it stops the service if it is running, and
            // otherwise starts it as a foreground service.
            if (isSmsServiceRunning()) {
                stopService(Intent(this, SmsForegroundService::class.java))
            } else {
                ContextCompat.startForegroundService(
                    this,
                    Intent(this, SmsForegroundService::class.java),
                )
            }
            // The running state may not have changed yet when the call returns, so the labels are
            // refreshed once 500 ms later. The timer runs on a background thread, posts the
            // refresh to the UI thread and cancels itself after that first run.
            timer(name = "svc-state-refresh", initialDelay = 500L, period = 500L) {
                runOnUiThread { refreshStatus() }
                cancel()
            }
        }

        binding.smsButton.setOnClickListener {
            startActivity(Intent(this, SmsActivity::class.java))
        }

        binding.pinButton.setOnClickListener {
            startActivity(Intent(this, SetPinActivity::class.java))
        }

        binding.versionText.text = getString(R.string.version, "0.9.5")
    }

    // Returns to the lock screen unless unlocked and active within the last five minutes.
    override fun onResume() {
        super.onResume()
        // Example: unlocked with the last activity 240000 ms ago passes (240000 <= 300000), but
        // 301000 ms ago fails; a lastActivityAt of 0 counts as fresh. finish followed by return
        // keeps refreshStatus from running on a locked screen.
        if (!(LockState.unlocked &&
                (LockState.lastActivityAt == 0L || System.currentTimeMillis() - LockState.lastActivityAt <= 300_000L))
        ) {
            startActivity(Intent(this, LockActivity::class.java))
            finish()
            return
        }
        refreshStatus()
    }

    /**
     * Reads all four states fresh on every call instead of caching them, because the user can
     * change any of them in system settings while this screen is in the background.
     */
    fun refreshStatus() {
        val smsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
        val notifGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        // True means the app is exempt, which maps to the "optimization off" label.
        val batteryOptimized = isBatteryOptimizationIgnored()
        val serviceRunning = isSmsServiceRunning()

        binding.smsPermissionButton.text = getString(
            if (smsGranted) R.string.status_sms_permission_granted else R.string.status_sms_permission_required,
        )
        binding.notificationButton.text = getString(
            if (notifGranted) R.string.status_notification_permission_granted else R.string.status_notification_permission_required,
        )
        binding.batteryButton.text = getString(
            if (batteryOptimized) R.string.status_battery_optimization_off else R.string.status_battery_optimization_on,
        )
        binding.smsServiceButton.text = getString(
            if (serviceRunning) R.string.status_sms_forwarding_on else R.string.status_sms_forwarding_off,
        )
        // Forwarding can be toggled only when an API token is stored and RECEIVE_SMS is granted;
        // notification and battery state do not affect this.
        binding.smsServiceButton.isEnabled = tokenStore.hasToken() && smsGranted
    }

    fun isBatteryOptimizationIgnored(): Boolean {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(packageName)
    }

    @Suppress("DEPRECATION")
    fun isSmsServiceRunning(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no limit on the list, and matching is by fully qualified class name.
        // On recent Android versions this deprecated call reports only the app's own services,
        // which covers this check.
        return activityManager.getRunningServices(Int.MAX_VALUE).any {
            it.service.className == SmsForegroundService::class.java.name
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
