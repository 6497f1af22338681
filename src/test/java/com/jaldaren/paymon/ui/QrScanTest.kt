/*
 * Tests when QrScanActivity accepts a scanned code. A code must be seen in successive frames that
 * are close enough in time, and must be exactly eight digits after trimming; once one is accepted
 * it is returned as the result and later codes change nothing. One test feeds codes through
 * ScanCamera.show and lets the looper run, the others stop the camera and push frames directly
 * while moving the system clock. The last test checks ViewfinderOverlay's cut-out on a 1080 by
 * 1920 canvas.
 */
package com.jaldaren.paymon.ui

import common.VariantCallback
import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import camera.Barcode
import camera.ScanCamera
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun scanScreen(): QrScanActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
    }

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** One analysed frame, [afterMs] after the one before; the camera itself is stopped. */
    private fun QrScanActivity.frame(afterMs: Long, vararg codes: String) {
        // Moving the clock first makes the gap since the previous frame exactly afterMs when the
        // frame is handled.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs))
        VariantCallback(4, this).invoke(codes.map { Barcode(it) })
    }

    @Test
    fun aStableCodeIsAcceptedOnceAndReturned() {
        val scan = scanScreen()
        // The surrounding spaces are trimmed, so the returned code is "12345678".
        ScanCamera.show(" 12345678 ")
        try {
            idleFor(1000)
            assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
            assertEquals("12345678", shadowOf(scan).resultIntent.getStringExtra(QrScanActivity.EXTRA_CODE))
            assertTrue(scan.isFinishing)
            assertEquals(View.VISIBLE, scan.binding.successOverlay.visibility)

            // After acceptance a different code changes neither the returned result nor the label.
            ScanCamera.show("87654321")
            idleFor(1000)
            assertEquals("12345678", shadowOf(scan).resultIntent.getStringExtra(QrScanActivity.EXTRA_CODE))
            assertEquals("12345678", scan.scanState.label)
        } finally {
            // Clears the shown code so it does not carry into later tests.
            ScanCamera.show()
        }
    }

    @Test
    fun sightingsTooFarApartOrAChangedCodeAreNotAcceptedYet() {
        val scan = scanScreen()
        scan.camera.stop()
        scan.frame(0, "12345678")
        scan.frame(100, "12345678")
        // Two close sightings make a count of 2, then a gap of timeoutMillis + 1 restarts it at 1
        // instead of raising it to 3.
        scan.frame(scan.scanState.timeoutMillis + 1, "12345678")
        assertEquals(1, scan.scanState.count)
        scan.frame(100, "12345678")
        // A changed code also restarts the count at 1 for the new code, so nothing reaches
        // acceptance.
        scan.frame(100, "11112222")
        assertEquals(1, scan.scanState.count)
        assertFalse(scan.scanInProgress.get())
        idleFor(1000)
        assertFalse(scan.isFinishing)
    }

    @Test
    fun aCodeThatIsNotEightDigitsShowsTheHintAndResetsTheCount() {
        val scan = scanScreen()
        scan.camera.stop()
        for (bad in listOf("1234567", "1234567a")) {
            scan.frame(0, "12345678")
            scan.frame(100, "12345678")
            // A bad code after two good sightings drops the count to 0, not 1.
            scan.frame(100, bad)
            assertEquals(0, scan.scanState.count)
            // The hint is fully shown 300 ms later and hidden again after a further 3 seconds,
            // each time round the loop.
            idleFor(300)
            assertEquals(1f, scan.binding.hintText.alpha)
            idleFor(3000)
            assertEquals(0f, scan.binding.hintText.alpha)
        }
        assertFalse(scan.scanInProgress.get())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun theViewfinderDrawsItsCutOutOnALaidOutView() {
        val overlay = ViewfinderOverlay(app, null)
        overlay.layout(0, 0, 1080, 1920)
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        overlay.draw(canvas)
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        val cutOut = drawn.getDrawnRoundRect(0)
        // The cut-out is centred at (540, 960), 734.4 wide (68% of 1080) and 652.8 high (34% of
        // 1920); rounding to tenths absorbs float error.
        assertEquals(listOf(172.8f, 633.6f, 907.2f, 1286.4f), listOf(cutOut.left, cutOut.top, cutOut.right, cutOut.bottom)
            .map { Math.round(it * 10) / 10f })
        // Exactly eight line draws are recorded on the canvas.
        assertEquals(8, drawn.linePaintHistoryCount)
    }
}
