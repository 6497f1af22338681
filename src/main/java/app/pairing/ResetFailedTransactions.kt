/*
 * Calls the reset-failed-to-pending operation on both the incoming and outgoing transaction DAOs.
 * This is blocking database work that callers wrap in Dispatchers.IO.
 */
package app.pairing

import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.ui.TransactionHistoryActivity

class ResetFailedTransactions(
        private val activity: TransactionHistoryActivity,
) {
  suspend operator fun invoke() {
    val db = AppDatabase.get(activity.applicationContext)
    db.pendingTransactionDao().resetAllFailedToPending()
    db.pendingOutgoingDao().resetAllFailedToPending()
  }
}
