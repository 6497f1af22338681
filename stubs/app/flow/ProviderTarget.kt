// Stands in for WorkManager's OnConstraintsStateChangedListener: receives the combined state of a spec.
package app.flow

import app.model.ProviderSpec

fun interface ProviderTarget {
    fun accept(spec: ProviderSpec, state: Any?)
}
