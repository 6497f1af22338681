/*
 * Loads statistics for records since the given timestamp on the IO dispatcher, then writes the
 * total and the count into the activity's views.
 */
package app.pairing

import com.jaldaren.paymon.R
import com.jaldaren.paymon.ui.PairingActivity

import java.text.NumberFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TodayStatsUpdater(
        private val activity: PairingActivity,
        private val since: Long,
) {
  suspend operator fun invoke() {
    val stats = withContext(Dispatchers.IO) { LoadTodayStats(activity, since).invoke() }

    activity.binding.totalText.text =
            "৳ ${NumberFormat.getInstance().format(stats.total)}"

    // A count of zero gets its own string instead of the formatted count.
    activity.binding.countText.text = if (stats.count == 0) {
      activity.getString(R.string.pairing_stats_count_zero)
    } else {
      activity.getString(R.string.pairing_stats_count, stats.count)
    }
  }
}
