/*
 * Checks that ProviderFilterFlow combines only the rules matching a provider spec. Once each of
 * those rules has a known value, the target gets the marker of the first blocking rule in list
 * order, or a neutral one, and only when the result changes.
 */
package app.flow

import android.view.View
import app.model.ProviderSpec
import app.work.flow.Manager
import app.work.flow.Tracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProviderFilterFlowTest {

    /** A value that blocks when it is not 0; null until it is known. */
    private class Value(private val initial: Int?) : Tracker<Int>() {
        override fun computeState() = initial
    }

    private class Rule(private val provider: String, override val reason: Int, initial: Int?) :
        Manager<Int>(Value(initial)) {
        override fun matches(spec: ProviderSpec) = provider in spec.providers
        override fun isBlocked(value: Int) = value != 0
    }

    @Test
    fun emitsTheFirstBlockingMarkerOfTheMatchingRulesOnceAllHaveEmitted() = runBlocking {
        val first = Rule("bkash", 1, 0)
        val second = Rule("nagad", 2, null)
        val other = Rule("rocket", 3, 5)
        val binding = WelcomeBinding(View(RuntimeEnvironment.getApplication()))
        // other sits between the two matching rules, but rocket is not in the spec, so its
        // blocking 5 is left out; counted, it would make the first marker BlockedMarker(3).
        binding.items = listOf(first, other, second)
        val spec = ProviderSpec(setOf("bkash", "nagad"))
        val received = Channel<Any?>(Channel.UNLIMITED)
        val job = launch {
            ProviderFilterFlow(binding, spec) { to, state -> assertEquals(spec, to); received.trySend(state) }.invoke()
        }
        // Waits until the flow has subscribed to both matching trackers before any update is made.
        withTimeout(5000) { while (listOf(first, second).any { it.tracker.listener_.isEmpty() }) delay(10) }
        // second has not emitted yet.
        assertNull(withTimeoutOrNull(200) { received.receive() })
        second.tracker.update(7)
        // second now blocks with 7 while first holds 0, so the lone blocker is rule 2.
        assertEquals(BlockedMarker(2), withTimeout(2000) { received.receive() })
        first.tracker.update(1)
        // Both block; first comes earlier in items, so its reason wins.
        assertEquals(BlockedMarker(1), withTimeout(2000) { received.receive() })
        // Unchanged result (first still blocks): nothing new reaches the target.
        second.tracker.update(0)
        first.tracker.update(0)
        // With both at 0 nothing blocks.
        assertEquals(NeutralMarker, withTimeout(2000) { received.receive() })
        job.cancel()
    }
}
