package app.pairing

import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.TodayStats
import com.jaldaren.paymon.ui.PairingActivity

/**
 * Today's SENT rows: their count and total, for rows created at or after [since].
 */
class LoadTodayStats(
        private val activity: PairingActivity,
        private val since: Long,
) {
  suspend operator fun invoke(): TodayStats =
          AppDatabase.get(activity).pendingTransactionDao().todayStats(since)
}
