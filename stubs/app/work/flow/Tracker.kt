// Stands in for WorkManager's ConstraintTracker: a tracked value and the subscribers told of its changes.
package app.work.flow

abstract class Tracker<T> {

    val lock = Any()

    val listener_ = LinkedHashSet<Subscriber<T>>()

    /** The last known value; null while it is not known yet. */
    var state: T? = null

    /** Reads the current value (null when it can't be known yet). */
    abstract fun computeState(): T?

    open fun onFirstListener() {}

    open fun onLastListener() {}

    /** Stores a new value and tells every subscriber, unless it is the one already stored. */
    fun update(value: T?) {
        synchronized(lock) {
            if (state == value) return
            state = value
            listener_.toList().forEach { it(value) }
        }
    }
}
