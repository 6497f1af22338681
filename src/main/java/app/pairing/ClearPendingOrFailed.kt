/*
 * Clears history for the active tab: tab 0 purges sent pending transactions, and any other tab
 * deletes every failed parse. It must be called off the main thread.
 */
package app.pairing

import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.ui.TransactionHistoryActivity

class ClearPendingOrFailed(
        private val activity: TransactionHistoryActivity,
) {
  suspend operator fun invoke() {
    val db = AppDatabase.get(activity.applicationContext)
    if (activity.selectedTab == 0) {
      // The cutoff is the current time plus 24 × 60 × 60 × 1000 = 86,400,000 ms.
      db.pendingTransactionDao().purgeSentOlderThan(System.currentTimeMillis() + (24 * 60 * 60 * 1000L))
    } else {
      db.failedParseDao().clearAll()
    }
  }
}
