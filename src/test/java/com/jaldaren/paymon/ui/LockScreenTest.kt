/*
 * Tests the app lock across LockActivity, SetPinActivity and the settings screen. LockState is
 * static, so @Before resets it to locked with no recorded activity before each test. Each test
 * opens activities through Robolectric and checks which screen is started next, whether the
 * current one finishes, and what LockStore or AppSettingsStore holds afterwards. A screen counts
 * as sent to the lock only when it both starts LockActivity and finishes itself.
 */
package com.jaldaren.paymon.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.AppSettingsStore
import com.jaldaren.paymon.data.LockStore
import common.LockState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun locked() {
        // Static state outlives a test within the same JVM, so a test that unlocks would otherwise
        // leave later tests unlocked.
        LockState.unlocked = false
        LockState.lastActivityAt = 0L
    }

    private fun openSettings(): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun sentToLock(activity: Activity): Boolean =
        shadowOf(activity).nextStartedActivity?.component?.className == LockActivity::class.java.name && activity.isFinishing

    private fun type(activity: Activity, id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    @Test
    fun settingsOpenedWhileLockedGoesToLockScreen() {
        assertTrue(sentToLock(openSettings()))
    }

    @Test
    fun rightPinUnlocksWrongOneDoesNot() {
        LockStore(app).setPin("2468")
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        // With a PIN stored the lock screen stays and starts nothing, unlike the no-PIN case
        // below.
        assertNull(shadowOf(lock).nextStartedActivity)

        type(lock, R.id.lock_pin_input, "1111")
        lock.requireViewById<View>(R.id.lock_unlock_button).performClick()
        assertFalse(LockState.unlocked)
        assertFalse(lock.isFinishing)
        // A wrong PIN shows the wrong-PIN toast, keeps the lock screen open and leaves LockState
        // locked.
        assertEquals(app.getString(R.string.lock_wrong_pin), ShadowToast.getTextOfLatestToast())
        // An empty entry is refused as well.
        type(lock, R.id.lock_pin_input, "")
        lock.requireViewById<View>(R.id.lock_unlock_button).performClick()
        assertFalse(LockState.unlocked)

        type(lock, R.id.lock_pin_input, "2468")
        lock.requireViewById<View>(R.id.lock_unlock_button).performClick()
        assertTrue(LockState.unlocked)
        // A successful unlock stamps lastActivityAt with the current time; 5 seconds of slack
        // covers the test's own run time.
        assertTrue(System.currentTimeMillis() - LockState.lastActivityAt < 5_000)
        assertTrue(lock.isFinishing)
        // With a fresh stamp the settings screen now opens normally instead of going to the lock.
        assertFalse(sentToLock(openSettings()))
    }

    @Test
    fun lockWithoutPinAsksForOneFirst() {
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        // Without a PIN the lock screen sends the user to SetPinActivity but does not finish, so
        // it is still there afterwards.
        assertEquals(SetPinActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertFalse(lock.isFinishing)
    }

    @Test
    fun biometricUnlockIsOfferedOnlyWhenSwitchedOn() {
        LockStore(app).setPin("2468")
        fun offered() = Robolectric.buildActivity(LockActivity::class.java).setup().get()
            .requireViewById<View>(R.id.lock_biometric_button).visibility == View.VISIBLE
        // A stored PIN alone does not show the biometric button; it appears only once
        // biometricEnabled is set.
        assertFalse(offered())
        AppSettingsStore(app).biometricEnabled = true
        assertTrue(offered())
    }

    @Test
    fun idleOverFiveMinutesLocksAgainUnderItDoesNot() {
        LockState.unlocked = true
        // Four minutes idle keeps the unlock and six minutes ends it, so the limit lies between
        // the two.
        LockState.lastActivityAt = System.currentTimeMillis() - 4 * 60_000
        assertFalse(sentToLock(openSettings()))
        LockState.lastActivityAt = System.currentTimeMillis() - 6 * 60_000
        assertTrue(sentToLock(openSettings()))
    }

    @Test
    fun setPinRefusesMismatchedOrEmptyEntriesAndStoresMatchingOnes() {
        val setPin = Robolectric.buildActivity(SetPinActivity::class.java).setup().get()
        val save = setPin.requireViewById<View>(R.id.set_pin_save_button)
        type(setPin, R.id.set_pin_new_input, "1234")
        type(setPin, R.id.set_pin_confirm_input, "1243")
        save.performClick()
        // Mismatched entries store nothing, show the mismatch toast and keep the screen open for
        // another try.
        assertFalse(LockStore(app).hasPin())
        assertFalse(setPin.isFinishing)
        assertEquals(app.getString(R.string.set_pin_mismatch), ShadowToast.getTextOfLatestToast())

        type(setPin, R.id.set_pin_new_input, "")
        type(setPin, R.id.set_pin_confirm_input, "")
        save.performClick()
        // Matching but empty entries are refused too.
        assertFalse(LockStore(app).hasPin())

        type(setPin, R.id.set_pin_new_input, "1234")
        type(setPin, R.id.set_pin_confirm_input, "1234")
        save.performClick()
        assertTrue(LockStore(app).checkPin("1234"))
        assertTrue(setPin.isFinishing)
    }
}
