/*
 * Exercises the UI helpers under Robolectric. It covers light status and navigation bars through
 * both the insets-controller path and the legacy path, ViewPropertyAccessor for four kinds, and
 * the pre-order walk of a view tree.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.flow.WelcomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryUiTest {

    /**
     * JUnit builds a new test instance per test, so each test gets the window of its own freshly
     * set-up Activity.
     */
    private val window = Robolectric.buildActivity(Activity::class.java).setup().get().window

    private fun uiBits() = window.decorView.systemUiVisibility

    @Test
    fun modernPathSetsAndClearsLightBarsOnDecorAndController() {
        // Checked on two fronts: the decor view's visibility bits and the insets controller's
        // appearance.
        val bars = SystemBarsController(window, window.decorView).delegate
        val controller = window.insetsController!!
        bars.setLightStatusBars(true)
        bars.setLightNavigationBars(true)
        // 0x2010 is the mask of both bits together; clearing the status setting below leaves
        // 0x0010, and the legacy test's navigation clear leaves 0x2000.
        assertEquals(0x2010, uiBits() and 0x2010)
        assertEquals(
            APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS,
            controller.systemBarsAppearance and (APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS)
        )
        bars.setLightStatusBars(false)
        assertEquals(0x0010, uiBits() and 0x2010)
        // Only the navigation appearance remains on the controller once the status setting is off.
        assertEquals(APPEARANCE_LIGHT_NAVIGATION_BARS, controller.systemBarsAppearance and 0x18)
        bars.setLightNavigationBars(false)
        assertEquals(0, uiBits() and 0x2010)
        assertEquals(0, controller.systemBarsAppearance and 0x18)
    }

    @Test
    fun legacyPathSetsBitsAndWindowFlagsAndClearsOnlyTheBit() {
        // Set first so the test can see the legacy path remove it.
        window.addFlags(FLAG_TRANSLUCENT_STATUS)
        val bars = LegacyWindowInsets(window, WelcomeBinding(window.decorView))
        bars.setLightStatusBars(true)
        bars.setLightNavigationBars(true)
        assertEquals(0x2010, uiBits() and 0x2010)
        val flags = window.attributes.flags
        assertEquals(0, flags and FLAG_TRANSLUCENT_STATUS)
        // The legacy path also asks the window to draw system bar backgrounds.
        assertTrue(flags and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
        bars.setLightNavigationBars(false)
        assertEquals(0x2000, uiBits() and 0x2010)
        bars.setLightStatusBars(false)
        assertEquals(0, uiBits() and 0x2010)
        // Clearing both bits leaves that window flag in place; only the visibility bit is undone.
        assertTrue(window.attributes.flags and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
    }

    @Test
    fun propertyAccessorReadsWritesAndComparesEachKind() {
        val view = View(RuntimeEnvironment.getApplication())
        val values = listOf(true, "Pane", "Checked", true)
        // The list index is passed as kind, so kinds 0 to 3 each get one accessor; the Boolean
        // values take the first set of checks and the strings the second.
        values.forEachIndexed { kind, value ->
            val accessor = ViewPropertyAccessor(0, value.javaClass, 28, 0, kind)
            accessor.g(view, value)
            assertEquals(value, accessor.f(view))
            if (value is Boolean) {
                assertFalse(accessor.H(null, false))
                assertTrue(accessor.H(null, true))
                assertFalse(accessor.H(true, true))
            } else {
                assertFalse(accessor.H(null, null))
                assertFalse(accessor.H("a", "a"))
                assertTrue(accessor.H("a", "b"))
            }
        }
    }

    @Test
    fun walkVisitsInPreOrder() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        val branch = LinearLayout(context)
        val leaves = List(3) { View(context) }
        branch.addView(leaves[0])
        branch.addView(leaves[1])
        root.addView(branch)
        root.addView(leaves[2])
        // Pre-order: each parent precedes its children, and branch's whole subtree precedes root's
        // second child.
        assertEquals(listOf(root, branch, leaves[0], leaves[1], leaves[2]), root.walk().toList())
    }
}
