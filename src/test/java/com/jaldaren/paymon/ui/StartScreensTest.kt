/*
 * Tests the launch flow, the home screen and pairing. The launcher opens WelcomeActivity, which
 * records onboarding and moves on to SetupActivity, or goes straight to PairingActivity as the
 * home screen once a device token is stored. PairingActivity fills today's sent count and total
 * from the database, and SetupActivity turns a scanned code into a stored token through a local
 * StandInServer. Room and network work run on real threads, so the tests poll with idleUntil
 * rather than idling the looper once.
 */
package com.jaldaren.paymon.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import app.telemetry.DeviceReporter
import app.telemetry.ServerAddress
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.AppSettingsStore
import com.jaldaren.paymon.data.PendingTransactionEntity
import java.nio.file.Files
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Runs the main looper, 10 ms at a time, until [done]; background work (Room, network) goes on. */
fun idleUntil(done: () -> Boolean) {
    // Up to 1000 rounds, each moving looper time 10 ms and sleeping 10 ms of real time, so delayed
    // posts run while background threads finish; failing throws an AssertionError.
    repeat(1000) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * Fails with a NullPointerException if the activity started nothing.
 */
fun nextScreen(activity: Activity): String = shadowOf(activity).nextStartedActivity.component!!.className

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherShowsWelcomeAndGoesOnToSetupThenHome() {
        // The launch intent comes from the manifest's launcher entry, so this also checks which
        // activity is the launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launch.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        welcome.binding.startButton.performClick()
        assertTrue(AppSettingsStore(app).onboardingCompleted)
        assertEquals(SetupActivity::class.java.name, nextScreen(welcome))
        assertTrue(welcome.isFinishing)

        // Onboarded and paired: the launcher goes straight to the home screen.
        ApiKeyStore(app).setDeviceToken("token")
        val again = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        // onboardingCompleted was set by the click above and a token is now stored, so the welcome
        // screen forwards to PairingActivity.
        assertEquals(PairingActivity::class.java.name, nextScreen(again))
    }

    @Test
    fun homeShowsTodaysSentTotalAndCount() {
        val db = AppDatabase.get(app)
        // Cleared on its own thread and joined, since Room refuses clearAllTables on the main
        // thread.
        thread { db.clearAllTables() }.join()
        val home = Robolectric.buildActivity(PairingActivity::class.java).setup()
        val binding = home.get().binding
        // The count is filled once the stats load finishes off the main thread.
        idleUntil { binding.countText.text.isNotEmpty() }
        assertEquals(app.getString(R.string.pairing_stats_count_zero), binding.countText.text.toString())
        // A total of zero is shown as "৳ 0".
        assertEquals("৳ 0", binding.totalText.text.toString())
        // The home screen starts the paired device's periodic health check.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("paymon_health_check").get().size)

        // createdAt defaults to now, so a row falls inside today unless it is given an older time.
        fun row(id: String, amount: String, status: String, createdAt: Long = System.currentTimeMillis()) =
            PendingTransactionEntity(provider = "bKash", providerTrxId = id, amountBdt = amount, senderMsisdn = null,
                rawSenderId = "bKash", smsReceivedAtIso = "", status = status, createdAt = createdAt)
        runBlocking {
            val dao = db.pendingTransactionDao()
            dao.insert(row("T1", "1000", PendingTransactionEntity.STATUS_SENT))
            dao.insert(row("T2", "250.50", PendingTransactionEntity.STATUS_SENT))
            dao.insert(row("T3", "99", PendingTransactionEntity.STATUS_PENDING))
            // T4 is two days old and T3 is still pending, so only T1 and T2 count: 1000 + 250.50 =
            // 1250.5 from 2 rows.
            dao.insert(row("T4", "500", PendingTransactionEntity.STATUS_SENT, System.currentTimeMillis() - 2 * 86_400_000L))
        }
        // Clearing the text makes idleUntil wait for the reload instead of seeing the earlier zero
        // result.
        binding.countText.text = ""
        // Pausing and resuming makes the screen load the stats again.
        home.pause().resume()
        idleUntil { binding.countText.text.isNotEmpty() }
        // The total is grouped by thousands and shown without a trailing zero, as "1,250.5".
        assertEquals("৳ 1,250.5", binding.totalText.text.toString())
        assertEquals(app.getString(R.string.pairing_stats_count, 2), binding.countText.text.toString())
    }

    @Test
    fun setupStoresTheHandedOutTokenForAGoodCodeOnly() {
        val server = StandInServer.start(0, Files.createTempFile("config", ".json"))
        // The override points the app at the local server; it is reset in the finally block so
        // later tests do not use it.
        ServerAddress.override = server.url()
        try {
            val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
            fun scanned(code: String) {
                setup.binding.scanButton.performClick()
                val scan = shadowOf(setup).nextStartedActivity
                assertEquals(QrScanActivity::class.java.name, scan.component!!.className)
                shadowOf(setup).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(QrScanActivity.EXTRA_CODE, code))
                // Waits until the button is enabled again after a refusal, or the screen finishes
                // after success.
                idleUntil { setup.binding.scanButton.isEnabled || setup.isFinishing }
            }
            // A code the server never issued is refused, the refusal text is shown and no token is
            // stored.
            scanned("00000000")
            assertEquals(app.getString(R.string.setup_refused), setup.binding.statusText.text.toString())
            assertNull(ApiKeyStore(app).deviceToken)

            scanned(server.issuePairingCode())
            val token = ApiKeyStore(app).deviceToken!!
            // The server reports the stored token as a registered device, so the saved token is
            // the one it handed out.
            assertEquals(true, DeviceReporter(token, 0).checkDeviceRegistered())
            assertEquals(PairingActivity::class.java.name, nextScreen(setup))
        } finally {
            ServerAddress.override = null
            server.stop()
        }
    }
}
