// Stands in for WorkManager's ConstraintController: one rule, its tracker, and whether a tracked value holds a spec back.
package app.work.flow

import app.model.ProviderSpec

abstract class Manager<T>(val tracker: Tracker<T>) {

    /** The reason reported in BlockedMarker when a value holds the spec back. */
    abstract val reason: Int

    abstract fun matches(spec: ProviderSpec): Boolean

    abstract fun isBlocked(value: T): Boolean
}
