package app.work.flow

import androidx.work.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import tracking.TAG

/**
 * Registers a [Subscriber] for [owner] on its tracker and keeps the producer open
 * until the flow is closed.
 */
class CollectBlock<T>(private val owner: Manager<T>) {

    suspend fun run(scope: ProducerScope<*>) {
        val subscriber = Subscriber(owner, scope)
        val tracker = owner.tracker
        synchronized(tracker.lock) {
            // The subscriber only receives state when add reports a change.
            if (tracker.listener_.add(subscriber)) {
                // The first listener reads the current state and starts tracking.
                if (tracker.listener_.size == 1) {
                    tracker.state = tracker.computeState()
                    Logger.get().debug(TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.state}")
                    tracker.onFirstListener()
                }
                // Delivered under the lock, so no update can slip in between registration and the
                // first value.
                subscriber(tracker.state)
            }
        }
        scope.awaitClose(Unsubscribe(owner, subscriber))
    }
}
