/*
 * Turns each binding item matching the spec into a callback flow, merges their latest markers, and
 * passes each changed result to the target.
 */
package app.flow

import app.model.ProviderSpec
import app.work.flow.FilterScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged

class ProviderFilterFlow(
    private val source: WelcomeBinding,
    private val spec: ProviderSpec,
    private val target: ProviderTarget
) {

    /**
     * Suspends while collecting; the combined flow emits only after every rule flow has produced a
     * value.
     */
    suspend fun invoke() {

        val rules =
            source.items.filter { it.matches(spec) }

        val flows = ArrayList<Flow<Marker>>(rules.size)

        rules.forEach { rule ->

            val f = callbackFlow<Marker>(FilterScope(rule, null))

            // List order sets precedence: earlier rules win.
            flows.add(f)
        }

        // Emits the first value that is not NeutralMarker, or NeutralMarker when none differs.
        combineTransform<Marker, Any?>(flows.toList()) { values ->
            ItemsCollector(this, values)()
        }.distinctUntilChanged().collect { value ->
            target.accept(spec, value)
        }
    }
}
