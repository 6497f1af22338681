/*
 * Emits the first non-neutral marker of an array to a collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(
    private val flow: FlowCollector<Any?>,
    private val items: Array<Marker>
) {

    suspend operator fun invoke() {

        val skip = NeutralMarker

        // An empty array also yields NeutralMarker.
        val result =
            items.firstOrNull { it != skip } ?: skip

        flow.emit(result)
    }
}
