// Stands in for WorkManager's ConstraintsState (ConstraintsMet / ConstraintsNotMet): the state one rule reports.
package app.flow

sealed class Marker

/** The rule is satisfied; ProviderFilterFlow passes it on only when every rule reports it. */
object NeutralMarker : Marker()

/** The rule holds the spec back, for the given reason. */
data class BlockedMarker(val reason: Int) : Marker()
