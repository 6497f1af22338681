// Stands in for the listener that WorkManager's ConstraintController.track registers: turns tracked values into markers on the flow.
package app.work.flow

import app.flow.BlockedMarker
import app.flow.Marker
import app.flow.NeutralMarker
import kotlinx.coroutines.channels.ProducerScope

class Subscriber<T>(private val owner: Manager<T>, scope: ProducerScope<*>) {

    @Suppress("UNCHECKED_CAST")
    private val channel = scope as ProducerScope<Marker>

    /** An unknown (null) value sends nothing. */
    operator fun invoke(value: T?) {
        if (value == null) return
        channel.trySend(if (owner.isBlocked(value)) BlockedMarker(owner.reason) else NeutralMarker)
    }
}
