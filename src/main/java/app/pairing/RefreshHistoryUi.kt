/*
 * Refreshes the history screen by loading rows on the IO dispatcher, then updating the views on
 * the caller's dispatcher. It sets the empty-state text for the tab, shows it only when no rows
 * came back, installs a new adapter and stops the swipe-refresh spinner.
 */
package app.pairing

import android.view.View

import common.VariantCallback

import com.jaldaren.paymon.ui.TransactionHistoryActivity

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshHistoryUi(
        private val activity: TransactionHistoryActivity,
) {
  suspend operator fun invoke() {
    // A new formatter is made for each refresh. It prints the abbreviated month, day and 12-hour
    // time with AM/PM, kept in English by Locale.US.
    val format = SimpleDateFormat("MMM d, h:mm a", Locale.US)
    val items = withContext(Dispatchers.IO) { LoadTransactionHistory(activity, format).invoke() }
    activity.binding.emptyText.text =
            if (activity.selectedTab == 0) {
              activity.getString(com.jaldaren.paymon.R.string.empty_state_forwarded_sms)
            } else {
              activity.getString(com.jaldaren.paymon.R.string.empty_state_failed_parses)
            }

    activity.binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    // The adapter is replaced on every refresh rather than updated in place.
    activity.binding.recyclerView.adapter = HistoryAdapter(items, VariantCallback(5, activity))
    activity.binding.swipeRefresh.isRefreshing = false
  }
}
