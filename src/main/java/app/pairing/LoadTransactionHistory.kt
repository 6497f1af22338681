/*
 * Builds the display rows for the history screen from the database, based on the activity's
 * selected tab. Tab 0 merges recent incoming and outgoing transactions into one list, newest
 * first. Every other tab lists recent failed parses instead. Each row carries formatted title and
 * details text, a status label, a colour and the raw fields. The DAO calls block on the database,
 * so the caller runs this on Dispatchers.IO.
 */
package app.pairing

import android.graphics.Color

import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.ui.TransactionHistoryActivity

import java.text.SimpleDateFormat
import java.util.Date

class LoadTransactionHistory(
        private val activity: TransactionHistoryActivity,
        private val format: SimpleDateFormat,
) {
  suspend operator fun invoke(): List<HistoryDisplayItem> {
    // Any tab index other than 0 is treated as the failed-parse tab.
    if (activity.selectedTab != 0) {
      // Load failed parses
      val failed = AppDatabase.get(activity.applicationContext).failedParseDao().getRecent()
      return failed.map { entry ->
        val title = entry.provider.replaceFirstChar { c -> c.uppercase() } + " / " + entry.sender
        // A null body is shown as a placeholder here, but the raw, possibly null body is still
        // passed into the item below.
        val body = entry.body ?: activity.getString(com.jaldaren.paymon.R.string.history_message_unavailable_payload_expired)
        val details =
                "$body\n\nStage: ${entry.failureStage} · ${format.format(Date(entry.createdAt))}"
        // Arguments are positional, so their order must match HistoryDisplayItem's constructor.
        // Failed parses have no amount or transaction id, so those slots are null.
        HistoryDisplayItem(
                title,
                details,
                activity.getString(com.jaldaren.paymon.R.string.history_status_parse_failed),
                Color.parseColor("#DC2626"), // Red
                entry.createdAt,
                entry.provider,
                null,
                null,
                entry.sender,
                entry.body,
                entry.failureStage,
        )
      }
    } else {
      // Incoming and outgoing are read separately, and each DAO decides how many recent rows it
      // returns.
      val recentIncoming = AppDatabase.get(activity.applicationContext).pendingTransactionDao().getRecent()
      val recentOutgoing = AppDatabase.get(activity.applicationContext).pendingOutgoingDao().getRecent()
      
      val incomingItems = recentIncoming.map { entry ->
        val providerName = entry.provider.replaceFirstChar { c -> c.uppercase() }
        // Returns a label and colour pair for the status string, which is destructured here.
        val (statusName, colorInt) = TransactionHistoryActivity.getStatusStyle(activity, entry.status)

        // This is a string comparison, so a fee of null, blank or exactly "0.00" is hidden, while
        // "0" or "0.0" would still show.
        val feeLine = if (!entry.feeBdt.isNullOrBlank() && entry.feeBdt != "0.00")
                activity.getString(com.jaldaren.paymon.R.string.history_line_fee, entry.feeBdt)
        else ""
        val balanceLine = if (!entry.balanceAfterBdt.isNullOrBlank())
                activity.getString(com.jaldaren.paymon.R.string.history_line_balance_after, entry.balanceAfterBdt)
        else ""
        // The error line appears only when the status is exactly "FAILED" and an error text is
        // stored.
        val errorLine = if (entry.status == "FAILED" && !entry.lastError.isNullOrBlank())
                activity.getString(com.jaldaren.paymon.R.string.history_line_last_error, entry.lastError)
        else ""
        val smsLine = if (!entry.smsBody.isNullOrBlank()) activity.getString(com.jaldaren.paymon.R.string.history_line_raw_sms, entry.smsBody) else ""

        val title = activity.getString(com.jaldaren.paymon.R.string.history_title_incoming, providerName, entry.amountBdt)
        // The optional lines are concatenated with no separator, so any line breaks must come from
        // the string resources themselves.
        val details = activity.getString(com.jaldaren.paymon.R.string.history_details_incoming, entry.providerTrxId, format.format(Date(entry.createdAt))) +
                feeLine + balanceLine + errorLine + smsLine

        HistoryDisplayItem(
                title,
                details,
                statusName,
                colorInt,
                entry.createdAt,
                entry.provider,
                entry.amountBdt,
                entry.providerTrxId,
                entry.senderMsisdn,
                entry.smsBody,
                entry.lastError,
        )
      }
      
      // Mirrors the incoming mapping but reads trxId and counterpartyMsisdn, and adds the
      // uppercased category to the title.
      val outgoingItems = recentOutgoing.map { entry ->
        val providerName = entry.provider.replaceFirstChar { c -> c.uppercase() }
        val (statusName, colorInt) = TransactionHistoryActivity.getStatusStyle(activity, entry.status)

        val feeLine = if (!entry.feeBdt.isNullOrBlank() && entry.feeBdt != "0.00")
                activity.getString(com.jaldaren.paymon.R.string.history_line_fee, entry.feeBdt)
        else ""
        val balanceLine = if (!entry.balanceAfterBdt.isNullOrBlank())
                activity.getString(com.jaldaren.paymon.R.string.history_line_balance_after, entry.balanceAfterBdt)
        else ""
        val errorLine = if (entry.status == "FAILED" && !entry.lastError.isNullOrBlank())
                activity.getString(com.jaldaren.paymon.R.string.history_line_last_error, entry.lastError)
        else ""
        val smsLine = if (!entry.smsBody.isNullOrBlank()) activity.getString(com.jaldaren.paymon.R.string.history_line_raw_sms, entry.smsBody) else ""

        val title = activity.getString(com.jaldaren.paymon.R.string.history_title_outgoing, providerName, entry.amountBdt, entry.category.uppercase())
        // The outgoing details reuse the same history_details_incoming format string, filled with
        // trxId.
        val details = activity.getString(com.jaldaren.paymon.R.string.history_details_incoming, entry.trxId, format.format(Date(entry.createdAt))) +
                feeLine + balanceLine + errorLine + smsLine

        HistoryDisplayItem(
                title,
                details,
                statusName,
                colorInt,
                entry.createdAt,
                entry.provider,
                entry.amountBdt,
                entry.trxId,
                entry.counterpartyMsisdn,
                entry.smsBody,
                entry.lastError,
        )
      }
      
      // The merged list is sorted newest first. The sort is stable, so rows with equal createdAt
      // keep incoming before outgoing.
      return (incomingItems + outgoingItems).sortedByDescending { it.createdAt }
    }
  }
}
