/*
 * Runs DeviceReporter and DevicePairing against the local server that the StandIn rule starts and
 * pairs for each test, covering registration checks, crash reports and the uncaught-exception
 * handler the app installs.
 */
package app.telemetry

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TelemetryServerTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun deviceCheckIsTrueForAKnownTokenFalseOn401AndAFailureWhenUnreachable() {
        assertEquals(true, DeviceReporter(standIn.token, 1).checkDeviceRegistered())
        // A token the server never issued must come back as false, not as a failure.
        assertEquals(false, DeviceReporter("unknown", 1).checkDeviceRegistered())
        // With the server gone, the check can no longer reach it.
        standIn.server.stop()
        // A failed kotlin.Result value, which prints as Failure(exception).
        assertTrue(DeviceReporter(standIn.token, 1).checkDeviceRegistered().toString().startsWith("Failure("))
    }

    @Test
    fun crashReportArrivesWithItsFields() {
        val result = DeviceReporter(standIn.token, 1)
            .reportCrash("boom", "at Main.run", JSONObject().put("screen", "home"))
        assertEquals(true, result)
        // single() also fails the test if the report was sent more than once.
        val event = standIn.server.received("telemetry").single()
        assertEquals("crash", event.getString("eventType"))
        assertEquals("boom", event.getString("message"))
        assertEquals("at Main.run", event.getString("stackTrace"))
        assertEquals("home", event.getJSONObject("metadata").getString("screen"))
    }

    @Test
    fun anUncaughtCrashIsReportedAndHandedOnToThePreviousHandler() {
        // Saves the current handler so the finally block can restore it for later tests.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val handedOn = mutableListOf<Throwable>()
        // This recording handler is what the app's handler should pass the crash on to.
        Thread.setDefaultUncaughtExceptionHandler { _, thrown -> handedOn += thrown }
        try {
            // The app's start installs its handler over the one that is there.
            RuntimeEnvironment.getApplication().onCreate()
            val crash = IllegalStateException("boom on main")
            // Calls the installed handler directly, so no thread has to die for the report.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            val event = standIn.server.received("telemetry").single()
            assertEquals("crash", event.getString("eventType"))
            assertEquals("boom on main", event.getString("message"))
            assertTrue(event.getString("stackTrace").startsWith("java.lang.IllegalStateException: boom on main"))
            assertEquals(Thread.currentThread().name, event.getJSONObject("metadata").getString("thread"))
            // The same Throwable instance reached the earlier handler, and exactly once.
            assertEquals(listOf<Throwable>(crash), handedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun aPairingCodeGivesAWorkingTokenOnce() {
        val code = standIn.server.issuePairingCode()
        val token = DevicePairing.exchange(code)
        assertNotNull(token)
        assertEquals(true, DeviceReporter(token, 1).checkDeviceRegistered())
        // Exchanging the same code again yields null: a pairing code gives only one token.
        assertNull(DevicePairing.exchange(code))
    }
}
