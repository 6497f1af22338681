/*
 * Tests SettingsActivity with the app lock open: @Before marks LockState unlocked so the screen is
 * not sent to the lock. The three switches are written to AppSettingsStore and shown again on the
 * next open. The biometric switch follows what BiometricManager reports through its shadow. The
 * forwarding button needs a device token and RECEIVE_SMS, and starts or stops
 * SmsForegroundService. Its label follows the running-service list in ActivityManager, which the
 * test sets by hand. The last test checks that SmsActivity shows the capture recorded in
 * DiagnosticsStore.
 */
package com.jaldaren.paymon.ui

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.TextView
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppSettingsStore
import com.jaldaren.paymon.data.DiagnosticsStore
import com.jaldaren.paymon.service.SmsForegroundService
import common.LockState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun unlocked() {
        LockState.unlocked = true
        LockState.lastActivityAt = 0L
    }

    private fun open(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun canUseBiometrics(can: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(can)

    private fun setRunning(running: Boolean) {
        // Service starts and stops are only recorded, so the running state that the label is read
        // from is faked in ActivityManager's service list.
        val service = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, SmsForegroundService::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(if (running) listOf(service) else listOf())
    }

    /** The button's label is read again 500 ms after a click, on a timer thread. */
    private fun awaitLabel(view: TextView, label: Int) {
        val expected = app.getString(label)
        // Up to 300 tries of 10 ms, about 3 seconds; each round idles the main looper so a label
        // update posted from the timer thread runs.
        repeat(300) {
            if (view.text.toString() == expected) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(expected, view.text.toString())
    }

    @Test
    fun eachSwitchStoresItsValueAndShowsItOnTheNextOpen() {
        canUseBiometrics(true)
        val first = open().binding
        // The defaults are biometric off and speech and vibration on.
        assertFalse(first.biometricSwitch.isChecked)
        assertTrue(first.ttsSwitch.isChecked)
        assertTrue(first.vibrationSwitch.isChecked)
        // One click on each switch flips it, so the stored values become the inverse of the
        // defaults.
        listOf(first.biometricSwitch, first.ttsSwitch, first.vibrationSwitch).forEach { it.performClick() }
        val store = AppSettingsStore(app)
        assertEquals(listOf(true, false, false), listOf(store.biometricEnabled, store.ttsEnabled, store.vibrationEnabled))

        val next = open().binding
        assertEquals(listOf(true, false, false), listOf(next.biometricSwitch, next.ttsSwitch, next.vibrationSwitch).map { it.isChecked })
    }

    @Test
    fun biometricSwitchIsOffAndDisabledWithoutStrongBiometrics() {
        // A stored true is not enough when strong biometrics are unavailable: the switch is
        // disabled, unchecked, and the stored value is cleared.
        AppSettingsStore(app).biometricEnabled = true
        canUseBiometrics(false)
        val binding = open().binding
        assertFalse(binding.biometricSwitch.isEnabled)
        assertFalse(binding.biometricSwitch.isChecked)
        assertFalse(AppSettingsStore(app).biometricEnabled)
    }

    @Test
    fun forwardingButtonNeedsTokenAndPermissionThenStartsAndStopsTheService() {
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        // Holding the permission without a device token leaves the button disabled.
        assertFalse(open().binding.smsServiceButton.isEnabled)

        ApiKeyStore(app).setDeviceToken("token")
        val settings = open()
        val button = settings.binding.smsServiceButton
        assertTrue(button.isEnabled)
        // With a token and no running service the button is enabled and shows the off label.
        assertEquals(app.getString(R.string.status_sms_forwarding_off), button.text.toString())

        button.performClick()
        // The first click asks to start SmsForegroundService; the label only changes once the
        // service appears as running.
        assertEquals(SmsForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        setRunning(true)
        awaitLabel(button, R.string.status_sms_forwarding_on)

        button.performClick()
        // With the service listed as running, the next click asks to stop it.
        assertEquals(SmsForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        setRunning(false)
        awaitLabel(button, R.string.status_sms_forwarding_off)
    }

    @Test
    fun permissionButtonAsksForReceiveSms() {
        val settings = open()
        settings.binding.smsPermissionButton.performClick()
        // The request names RECEIVE_SMS only.
        assertArrayEquals(arrayOf(Manifest.permission.RECEIVE_SMS), shadowOf(settings).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun smsDiagnosticsScreenShowsTheRecordedCapture() {
        DiagnosticsStore(app).markSmsCaptured("bKash", "1500.00")
        val screen = Robolectric.buildActivity(SmsActivity::class.java).setup().get()
        val text = screen.requireViewById<TextView>(R.id.sms_diag_capture_text).text.toString()
        // The screen text is passed as the failure message, so a failing run shows what was
        // displayed.
        assertTrue(text, text.contains("bKash") && text.contains("1500.00"))
    }
}
