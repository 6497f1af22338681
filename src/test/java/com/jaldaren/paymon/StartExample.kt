/*
 * The helpers chain the screens. open builds whatever activity an intent names, next opens the
 * intent a screen last started, and print lists the visible texts of a screen's decor view. The
 * test walks welcome, setup, scan and pairing in that order, waiting with idleUntil wherever a
 * screen works asynchronously.
 */
package com.jaldaren.paymon

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.telemetry.ServerAddress
import camera.ScanCamera
import com.jaldaren.paymon.ui.PairingActivity
import com.jaldaren.paymon.ui.QrScanActivity
import com.jaldaren.paymon.ui.SetupActivity
import com.jaldaren.paymon.ui.WelcomeActivity
import com.jaldaren.paymon.ui.idleUntil
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The README's start example: brings up the server stand-in and starts the app from its
 * manifest's launcher under Robolectric. It does the host's part and no more: it starts each
 * screen that the app asks for, taps, holds the pairing code the server issued in front of the
 * camera stand-in, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Takes the next intent the screen started; Robolectric hands each one out once.
     */
    private fun next(from: Activity) = open(shadowOf(from).nextStartedActivity)

    private fun shown(view: View): List<String> = when {
        // A hidden or fully transparent view hides its whole subtree, even visible children.
        view.visibility != View.VISIBLE || view.alpha == 0f -> emptyList()
        // Buttons are TextViews too, so their labels appear; blank texts are dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun print(screen: Activity) =
        println("[${screen.javaClass.simpleName}] " + shown(screen.window.decorView).joinToString(" | "))

    @Test
    fun start() {
        val server = StandInServer.start(0, Files.createTempFile("parser-config", ".json"))
        ServerAddress.override = server.url()
        println("server stand-in at ${server.url()}")
        // Granted before any screen starts, so no permission request stands in the way of the
        // scan.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val welcome = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WelcomeActivity
        print(welcome)
        welcome.binding.startButton.performClick()

        val setup = next(welcome) as SetupActivity
        print(setup)
        setup.binding.scanButton.performClick()
        // Kept because receiveResult must be given the same intent the result answers.
        val scanIntent = shadowOf(setup).nextStartedActivity
        val scan = open(scanIntent) as QrScanActivity
        val code = server.issuePairingCode()
        println("the service shows pairing code $code; it is held in front of the camera")
        ScanCamera.show(code)
        idleUntil { scan.isFinishing }
        ScanCamera.show()
        println("[QrScanActivity] accepted " + shadowOf(scan).resultIntent.getStringExtra(QrScanActivity.EXTRA_CODE))
        // Robolectric does not route the scan result back on its own, so it is handed to setup by
        // hand.
        shadowOf(setup).receiveResult(scanIntent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        print(setup)
        idleUntil { setup.isFinishing }

        val home = next(setup) as PairingActivity
        // Waits until the pairing screen has filled its count text, so print shows it.
        idleUntil { home.binding.countText.text.isNotEmpty() }
        print(home)
        server.stop()
    }
}
