// Stands in for the awaitClose block of WorkManager's ConstraintController.track: removes the subscriber when the flow closes.
package app.work.flow

class Unsubscribe<T>(private val owner: Manager<T>, private val subscriber: Subscriber<T>) : () -> Unit {

    override fun invoke() {
        val tracker = owner.tracker
        synchronized(tracker.lock) {
            if (tracker.listener_.remove(subscriber) && tracker.listener_.isEmpty()) {
                tracker.onLastListener()
            }
        }
    }
}
