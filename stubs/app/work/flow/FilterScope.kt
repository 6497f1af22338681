// Stands in for the compiled callbackFlow block of WorkManager's ConstraintController.track: runs CollectBlock for one rule.
package app.work.flow

import app.flow.Marker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/** completion is the compiled lambda's continuation; a fresh block is always passed null. */
class FilterScope(
    private val rule: Manager<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (ProducerScope<Marker>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Marker>) {
        CollectBlock(rule).run(scope)
    }
}
