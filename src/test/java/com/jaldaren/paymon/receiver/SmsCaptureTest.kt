/*
 * Drives the whole SMS path under Robolectric. Raw GSM PDUs are built and sent as an SMS_RECEIVED
 * broadcast to the receiver that exists while SmsForegroundService is created, and each delivery
 * waits until the receiver's pending result completes. The tests then read the shared app
 * database, WorkManager's unique and tagged work and the posted notifications, to see what a
 * payment, a cash-out, an unparsable provider message and an unknown sender each produce.
 * BROADCAST_SMS is granted before the service is created, and the service is destroyed after each
 * test.
 */
package com.jaldaren.paymon.receiver

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.service.SmsForegroundService
import com.jaldaren.paymon.work.ParseFailureWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SmsCaptureTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(SmsForegroundService::class.java)
    /**
     * A getter, so each use calls AppDatabase.get; the tests pick rows by trx id or compare counts
     * from before and after instead of expecting empty tables.
     */
    private val db get() = AppDatabase.get(app)

    @Before
    fun startForwarding() {
        // Only a sender holding BROADCAST_SMS (the system) reaches the receiver.
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS)
        service.create()
    }

    @After
    fun stopForwarding() = service.destroy().let {}

    @Test
    fun paymentSmsInTwoPartsIsStoredAnnouncedAndUploadScheduled() {
        // The body is longer than 67 characters, so deliver sends it as two PDUs and the receiver
        // must join them before parsing.
        val body = "You have received Tk 1,500.00 from 01712345678. Fee Tk 15.00. Balance Tk 12,345.67. TrxID 9AB1CD2EFG at 01/05/2024 14:30"
        deliver("bKash", body)

        val row = runBlocking { db.pendingTransactionDao().getRecent() }.single { it.providerTrxId == "9AB1CD2EFG" }
        assertEquals("bkash", row.provider)
        // The thousands separator is dropped: "1,500.00" is stored as "1500.00", and "12,345.67"
        // as "12345.67".
        assertEquals("1500.00", row.amountBdt)
        assertEquals("01712345678", row.senderMsisdn)
        assertEquals("15.00", row.feeBdt)
        assertEquals("12345.67", row.balanceAfterBdt)
        // The body's 01/05/2024 14:30 comes out as 1 May 2024 at +06:00, so the day is read before
        // the month.
        assertEquals("2024-05-01T14:30:00+06:00", row.smsReceivedAtIso)
        assertEquals(body, row.smsBody)
        // Exactly one unique work under this name shows that the upload was scheduled for the
        // incoming payment.
        assertEquals(1, workNamed("paymon_ingest_drain"))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only notifications on the payments channel are checked, and their text uses the
        // normalised amount.
        assertEquals(listOf("Tk 1500.00"), posted.filter { it.channelId == "paymon_payments" }.map { it.extras.getString(Notification.EXTRA_TEXT) })
    }

    @Test
    fun cashOutSmsIsStoredAsOutgoingWithItsCategory() {
        // The cash-out goes to the outgoing table, and only the outgoing drain is scheduled, not
        // the ingest drain.
        deliver("bKash", "Cash Out Tk 2,000.00 to 01812345678 successful. Fee Tk 37.00. Balance Tk 10,308.67. TrxID 7XY8ZW9Q at 01/05/2024 15:00")

        val row = runBlocking { db.pendingOutgoingDao().getRecent() }.single { it.trxId == "7XY8ZW9Q" }
        assertEquals("cash_out", row.category)
        assertEquals("2000.00", row.amountBdt)
        assertEquals("01812345678", row.counterpartyMsisdn)
        assertEquals(1, workNamed("paymon_outgoing_drain"))
        assertEquals(0, workNamed("paymon_ingest_drain"))
    }

    @Test
    fun providerSmsThatDoesNotParseIsRecordedAndReported() {
        val noTrxId = "You have received Tk 500.00 from 01712345678 on 02/05/2024."
        // Upper-case "BKASH" still maps to provider bkash, while the raw sender is kept as
        // received.
        deliver("BKASH", noTrxId)
        // A provider message with no payment wording is recorded as NO_MATCH rather than ignored.
        deliver("bkash", "Your PIN will expire in 3 days.")

        val rows = runBlocking { db.failedParseDao().getRecent() }
        val failed = rows.single { it.failureStage == "EXTRACTION_FAILED" && it.body == noTrxId }
        assertEquals("bkash", failed.provider)
        assertEquals("BKASH", failed.sender)
        // Without a match the text is not kept, neither in the row nor in the report.
        assertNull(rows.first { it.failureStage == "NO_MATCH" }.body)
        // Each ParseFailureWorker request carries its class name as a tag, and its input data is
        // read back from the stored work spec.
        val wm = WorkManagerImpl.getInstance(app)
        val reports = runBlocking(Dispatchers.IO) {
            wm.getWorkInfosByTag(ParseFailureWorker::class.java.name).get()
                .map { wm.workDatabase.workSpecDao().getWorkSpec(it.id.toString())!!.input }
        }
        // Sorting by failure_stage puts EXTRACTION_FAILED before NO_MATCH, so the reported bodies
        // come out as noTrxId then null.
        assertEquals(listOf(noTrxId, null), reports.sortedBy { it.getString("failure_stage") }.map { it.getString("sms_body") })
        assertEquals(0, workNamed("paymon_ingest_drain"))
    }

    @Test
    fun unknownSenderStoresNothingAndStoppedServiceReceivesNothing() {
        val before = runBlocking { listOf(db.pendingTransactionDao().getRecent().size, db.failedParseDao().getRecent().size) }
        // Robi is not a known provider sender, so neither the transaction table nor the
        // failed-parse table gains a row.
        deliver("Robi", "You have received Tk 700.00 from 01712345678. TrxID 5KL6MN7OPQ")
        assertEquals(before, runBlocking { listOf(db.pendingTransactionDao().getRecent().size, db.failedParseDao().getRecent().size) })

        service.destroy()
        // After destroy no receiver is registered for SMS_RECEIVED, so a further broadcast would
        // reach nothing.
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)))
    }

    /**
     * Counts the work enqueued under a unique name; 0 means it was never scheduled.
     */
    private fun workNamed(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().size

    /**
     * Sends the text as one SMS_RECEIVED broadcast, in parts of at most 67 characters (two for the
     * longer texts), and waits until the receiver has finished.
     */
    private fun deliver(sender: String, text: String) {
        // 67 characters take 134 bytes in UCS-2, plus 6 header bytes, 140 bytes per part.
        val parts = text.chunked(67)
        // The "pdus" extra is read back as an array of objects, hence toTypedArray<Any>.
        val pdus = parts.mapIndexed { i, text -> pdu(sender, text, i + 1, parts.size) }.toTypedArray<Any>()
        val intent = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp")
        app.sendBroadcast(intent)
        // Idling the main looper runs onReceive; the wait below then covers work the receiver
        // finishes off the main thread, for up to 10 seconds.
        shadowOf(Looper.getMainLooper()).idle()
        val receiver = shadowOf(app).getReceiversForIntent(intent).single()
        shadowOf(shadowOf(receiver).originalPendingResult).future.get(10, TimeUnit.SECONDS)
    }

    /**
     * A GSM SMS-DELIVER PDU from an alphanumeric sender, sent 2024-05-01 14:30:00 +06:00, its
     * text in UCS-2 behind a concatenation header (part of parts).
     */
    private fun pdu(sender: String, text: String, part: Int, parts: Int): ByteArray {
        // Each sender character is packed as 7 bits, lowest bit first, running on across byte
        // boundaries: "bKash" has 35 bits and needs 5 bytes.
        val address = ByteArray((sender.length * 7 + 7) / 8)
        for (bit in 0 until sender.length * 7) {
            if ((sender[bit / 7].code shr (bit % 7)) and 1 == 1) {
                address[bit / 8] = (address[bit / 8].toInt() or (1 shl (bit % 8))).toByte()
            }
        }
        val userData = byteArrayOf(5, 0, 3, 42, parts.toByte(), part.toByte()) + text.toByteArray(Charsets.UTF_16BE)
        // The byte after the first two is the sender's bit count rounded up to 4-bit units, 9 for
        // five characters; the byte before userData is its size, 140 for a full 67-character part.
        return byteArrayOf(0, 0x44, ((sender.length * 7 + 3) / 4).toByte(), 0xD0.toByte()) + address +
            byteArrayOf(0, 8, 0x42, 0x50, 0x10, 0x41, 0x03, 0, 0x42, userData.size.toByte()) + userData
    }
}
