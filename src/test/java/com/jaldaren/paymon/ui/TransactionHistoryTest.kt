/*
 * Drives TransactionHistoryActivity under Robolectric against the process-wide Room database,
 * seeding rows through the DAOs before each activity is opened. Each test inserts incoming,
 * outgoing and failed-parse rows with chosen createdAt values, opens the screen, and idles the
 * main looper until the swipe-refresh indicator is off, which the helpers treat as the end of a
 * load. Assertions then read the laid-out RecyclerView rows, the empty text, the latest dialog or
 * toast, and the DAOs and WorkManager. setUp must run before open() so that the unlocked state and
 * the missing network are already in place.
 */
package com.jaldaren.paymon.ui

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import com.jaldaren.paymon.R
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.FailedParseEntity
import com.jaldaren.paymon.data.PendingOutgoingEntity
import com.jaldaren.paymon.data.PendingTransactionEntity
import common.LockState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The history screen on rows in the real database. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.get(app)

    @Before
    fun setUp() {
        // Opening the screen while locked sends it to LockActivity, so every test starts unlocked;
        // lockedScreenOpensLockActivity sets this back to false after setUp.
        LockState.unlocked = true
        LockState.lastActivityAt = 0L
        // Offline, so the drains stay enqueued instead of running against the rows.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Each assertion counts every row the DAOs return, so the tables start empty.
        io { db.clearAllTables() }
    }

    /** The database outlives the test (one instance per process): leave it empty for the next. */
    @After
    fun tearDown() = io { db.clearAllTables() }

    /**
     * Runs the suspend block on Dispatchers.IO and blocks the test thread until it returns, so a
     * DAO write finishes before the next step reads the screen or the tables.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Only trxId, status, createdAt and the optional SMS body vary between rows. createdAt sets
     * the newest-first order the tests assert, and "500.00" is the amount that titles and detail
     * dialogs show.
     */
    private fun tx(trxId: String, status: String, at: Long, sms: String? = null) = io {
        db.pendingTransactionDao().insert(PendingTransactionEntity(
            provider = "bkash", providerTrxId = trxId, amountBdt = "500.00", senderMsisdn = "01711111111",
            rawSenderId = "bKash", smsReceivedAtIso = "2026-12-16T10:00:00+06:00", status = status, createdAt = at, smsBody = sms,
        ))
    }

    /**
     * Leaves counterparty, fee and balance null; only the title and status of this row are
     * checked.
     */
    private fun out(trxId: String, status: String, at: Long) = io {
        db.pendingOutgoingDao().insert(PendingOutgoingEntity(
            provider = "nagad", category = "cash_out", trxId = trxId, amountBdt = "300.00", counterpartyMsisdn = null,
            feeBdt = null, balanceAfterBdt = null, rawSenderId = "NAGAD", smsReceivedAtIso = "2026-12-16T10:00:00+06:00",
            status = status, createdAt = at,
        ))
    }

    /**
     * Every row gets failure stage "amount", which the detail dialog shows as the error. A null
     * body is the case that dialog shows as "SMS text not stored".
     */
    private fun failed(at: Long, body: String?) = io {
        db.failedParseDao().insert(FailedParseEntity(provider = "bkash", sender = "bKash", body = body, failureStage = "amount", createdAt = at))
    }

    /**
     * Polls up to 300 times, draining main-looper tasks before each check and sleeping 10 ms after
     * each miss, which is at least 3 seconds of sleep before the AssertionError names what never
     * happened. Idling first lets UI updates posted by background loads land before the condition
     * is read.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the first load is then
     * awaited.
     */
    private fun open(): TransactionHistoryActivity =
        Robolectric.buildActivity(TransactionHistoryActivity::class.java).setup().get().also(::loaded)

    /**
     * Returns at once if the indicator is already off, so a load that has not yet started counts
     * as finished.
     */
    private fun loaded(a: TransactionHistoryActivity) = waitFor("load") { !a.binding.swipeRefresh.isRefreshing }

    /**
     * Clicking a tab triggers a reload, so the click is followed by the same wait as opening the
     * screen.
     */
    private fun tab(a: TransactionHistoryActivity, second: Boolean) {
        (if (second) a.binding.secondTabButton else a.binding.firstTabButton).performClick()
        loaded(a)
    }

    /** Lays the list out and gives each row's title and status text. */
    private fun rows(a: TransactionHistoryActivity): List<Pair<String, String>> {
        // The RecyclerView creates row views only once it is measured and laid out. An exact 1080
        // by 4000 size leaves room for every row these tests insert, so childCount matches the
        // number of rows.
        val list = a.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // Children come in layout order, top to bottom, which is the order that the
            // newest-first assertions compare.
            text(row, R.id.history_item_title) to text(row, R.id.history_item_status)
        }
    }

    /**
     * requireViewById throws if the view has no such id, so a row missing a title or status fails
     * the test.
     */
    private fun text(root: View, id: Int) = root.requireViewById<TextView>(id).text.toString()

    /**
     * The action button opens an AlertDialog list. item is the index clicked in it: 0 is the retry
     * used in the retry test, 1 is the clear used on the failed tab.
     */
    private fun chooseAction(a: TransactionHistoryActivity, item: Int) {
        a.binding.actionButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
    }

    @Test
    fun eachTabListsItsRowsNewestFirstWithStatus() {
        // By createdAt the first tab should list TRX1 (3000), then OUT1 (2000), then TRX2 (1000),
        // with incoming and outgoing rows merged. The failed-parse rows at 5000 and 6000 belong
        // only to the second tab.
        tx("TRX1", "SENT", 3_000L)
        tx("TRX2", "FAILED", 1_000L)
        out("OUT1", "PENDING", 2_000L)
        failed(5_000L, "odd sms")
        failed(6_000L, null)
        val a = open()

        // Incoming titles end in "received", while outgoing titles carry the upper-cased category,
        // as in "CASH_OUT".
        assertEquals(
            listOf("Bkash · ৳500.00 received" to "Sent", "Nagad · ৳300.00 · CASH_OUT" to "Pending", "Bkash · ৳500.00 received" to "Failed"),
            rows(a),
        )
        assertEquals(View.GONE, a.binding.emptyText.visibility)

        tab(a, second = true)
        // A failed row with a null body still lists, so both rows show, each titled by provider
        // and sender.
        assertEquals(listOf("Bkash / bKash" to "Parse failed", "Bkash / bKash" to "Parse failed"), rows(a))
        assertEquals(View.GONE, a.binding.emptyText.visibility)
    }

    @Test
    fun emptyTabShowsItsEmptyText() {
        // Only a failed-parse row exists, so the first tab is empty even though the database is
        // not.
        failed(1_000L, "odd sms")
        val a = open()
        assertEquals(View.VISIBLE, a.binding.emptyText.visibility)
        assertEquals("No forwarded SMS yet", a.binding.emptyText.text.toString())
        assertEquals(0, rows(a).size)

        // The rows are cleared before switching tabs, so the second tab's empty state can only
        // come from the query it runs on the switch.
        io { db.failedParseDao().clearAll() }
        tab(a, second = true)
        assertEquals(View.VISIBLE, a.binding.emptyText.visibility)
        assertEquals("No failed parses", a.binding.emptyText.text.toString())
    }

    @Test
    fun tappedRowOpensDetailDialogWithDashesForMissingValues() {
        tx("TRX9", "SENT", 1_000L, sms = "You have received Tk 500.00")
        failed(2_000L, null)
        val a = open()

        // Called only to lay the list out, so that getChildAt(0) returns a row that can be
        // clicked.
        rows(a)
        a.binding.recyclerView.getChildAt(0).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // shown reads the variable dialog, not the value it held when defined, so after the
        // reassignment below it reads the second dialog.
        fun shown(id: Int) = dialog.requireViewById<TextView>(id).text.toString()
        assertEquals(
            listOf("Tk 500.00", "TRX9", "01711111111", "You have received Tk 500.00", "Sent"),
            listOf(shown(R.id.detail_amount), shown(R.id.detail_trx_id), shown(R.id.detail_msisdn), shown(R.id.detail_sms), shown(R.id.detail_status)),
        )
        // The error line is hidden for an incoming row and shown only for a failed parse.
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.detail_error).visibility)
        dialog.dismiss()

        tab(a, second = true)
        rows(a)
        a.binding.recyclerView.getChildAt(0).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // The failed row has no amount or trx id, so each shows "—". The sender fills the number
        // slot, the null body gives "SMS text not stored", and the failure stage fills the error.
        assertEquals(
            listOf("Tk —", "—", "bKash", "SMS text not stored", "amount"),
            listOf(shown(R.id.detail_amount), shown(R.id.detail_trx_id), shown(R.id.detail_msisdn), shown(R.id.detail_sms), shown(R.id.detail_error)),
        )
        assertEquals(View.VISIBLE, dialog.requireViewById<View>(R.id.detail_error_label).visibility)
    }

    @Test
    fun retryMakesFailedAndRejectedPendingAndSchedulesBothDrains() {
        // Only FAILED and REJECTED rows should be reset; the SENT row at 3000 must stay as it is.
        tx("TRX1", "FAILED", 1_000L)
        tx("TRX2", "REJECTED", 2_000L)
        tx("TRX3", "SENT", 3_000L)
        out("OUT1", "FAILED", 4_000L)
        val a = open()

        chooseAction(a, 0)
        // The reset runs off the main thread, so the test waits for the outgoing row to turn
        // PENDING before reading the incoming rows.
        waitFor("reset") { io { db.pendingOutgoingDao().getRecent() }.single().status == "PENDING" }
        // Newest first: TRX3 (3000) stays SENT, TRX2 (2000) goes from REJECTED to PENDING, and
        // TRX1 (1000) goes from FAILED to PENDING.
        assertEquals(listOf("SENT", "PENDING", "PENDING"), io { db.pendingTransactionDao().getRecent() }.map { it.status })
        val work = WorkManager.getInstance(app)
        // With no network set in setUp, both unique works stay enqueued, so their WorkInfo lists
        // fill and stay non-empty.
        for (name in listOf("paymon_ingest_drain", "paymon_outgoing_drain")) {
            waitFor(name) { work.getWorkInfosForUniqueWork(name).get().isNotEmpty() }
        }
    }

    @Test
    fun clearOnFailedTabEmptiesIt() {
        failed(1_000L, "odd sms")
        failed(2_000L, "other sms")
        // An incoming row that a clear on the failed tab must leave in place.
        tx("TRX1", "PENDING", 3_000L)
        val a = open()
        tab(a, second = true)

        chooseAction(a, 1)
        // Waits for both the toast and the reload that follows the clear, so that the empty text
        // checked below is the post-clear state.
        waitFor("clear") { ShadowToast.getTextOfLatestToast() == "History cleared" && !a.binding.swipeRefresh.isRefreshing }
        assertEquals(0, io { db.failedParseDao().getRecent() }.size)
        // Only the failed-parse table is emptied; the incoming row survives.
        assertEquals(1, io { db.pendingTransactionDao().getRecent() }.size)
        assertEquals(View.VISIBLE, a.binding.emptyText.visibility)
        assertEquals("No failed parses", a.binding.emptyText.text.toString())
    }

    @Test
    fun lockedScreenOpensLockActivity() {
        LockState.unlocked = false
        val a = open()
        // nextStartedActivity is the intent the activity fired, here the redirect issued during
        // setup().
        assertEquals(LockActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }
}
