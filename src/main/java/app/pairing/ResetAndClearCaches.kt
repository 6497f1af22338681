/*
 * Moves failed transactions back to pending on the IO dispatcher, then queues the incoming and
 * outgoing drain work and reloads the activity's list.
 */
package app.pairing

import common.WorkScheduler

import com.jaldaren.paymon.ui.TransactionHistoryActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetAndClearCaches(
        private val activity: TransactionHistoryActivity,
) {
  suspend operator fun invoke() {
    withContext(Dispatchers.IO) { ResetFailedTransactions(activity).invoke() }
    
    // Scheduling happens only after the reset has completed, so the reset rows are already stored
    // when the drains are queued.
    WorkScheduler.scheduleIngestDrain(activity.applicationContext)
    WorkScheduler.scheduleOutgoingDrain(activity.applicationContext)
    
    activity.loadTransactions()
  }
}
