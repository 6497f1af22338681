/*
 * Deletes the records behind the currently selected history tab on the IO dispatcher. It then
 * shows a confirmation toast and has the activity reload its list.
 */
package app.pairing

import android.widget.Toast

import com.jaldaren.paymon.ui.TransactionHistoryActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHistoryAndNotify(
        private val activity: TransactionHistoryActivity,
) {
  suspend operator fun invoke() {
    withContext(Dispatchers.IO) { ClearPendingOrFailed(activity).invoke() }
    
    // This runs only after the delete finishes, back on the caller's dispatcher, so the reload
    // sees the cleared data.
    Toast.makeText(activity, activity.getString(com.jaldaren.paymon.R.string.toast_history_cleared), Toast.LENGTH_SHORT).show()
    activity.loadTransactions()
  }
}
