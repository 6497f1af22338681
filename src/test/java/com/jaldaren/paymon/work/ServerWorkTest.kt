/*
 * Runs the upload and health-check workers directly against the app database and the standIn
 * rule's server and config file. run() builds WorkerParameters by hand around an executor that
 * runs each task inline, creates the worker from a constructor reference, and blocks on doWork, so
 * each test sees the Result itself. The tests then read rows through the DAOs and read what the
 * server received on each endpoint. They cover plain sends, a duplicate the server already holds,
 * a stopped server, a missing device token, a parse-failure report, and parser config refresh,
 * both accepted and refused.
 */
package com.jaldaren.paymon.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.telemetry.StandIn
import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.DiagnosticsStore
import com.jaldaren.paymon.data.ParserConfigStore
import com.jaldaren.paymon.data.PendingOutgoingEntity
import com.jaldaren.paymon.data.PendingTransactionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parser.ProviderRule
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ServerWorkTest {
    @get:Rule val standIn = StandIn()
    /**
     * A getter, so each use reads the application of the test that is running now rather than one
     * captured at construction.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val transactions get() = AppDatabase.get(context).pendingTransactionDao()

    private fun incoming(trxId: String) = PendingTransactionEntity(
        provider = "bkash", providerTrxId = trxId, amountBdt = "500.00", senderMsisdn = "01711111111",
        rawSenderId = "bKash", smsReceivedAtIso = "2026-12-16T10:00:00+06:00",
    )

    /** Runs a worker as WorkManager would, on this thread. */
    private fun run(create: (Context, WorkerParameters) -> CoroutineWorker, input: Data = Data.EMPTY): Result {
        // Runs every submitted task on the calling thread, so anything the worker hands to its
        // executors happens inline, inside run().
        val direct = Executor { it.run() }
        // The progress and foreground updaters throw if they are called, so a worker that reports
        // progress or asks to run in the foreground fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") },
        )
        return runBlocking { create(context, params).doWork() }
    }

    /**
     * Only amountPattern varies, so a test can write a valid pattern and then an invalid one. JSON
     * escaping halves the backslashes: the raw text ref[:\\s]+ reaches the parser as ref[:\s]+.
     */
    private fun writeConfig(amountPattern: String) = standIn.config.writeText(
        """{"version": 3, "providers": [{"name": "testpay", "senderIds": ["TestPay"], "matchPattern": "credited",
        "amountPattern": "$amountPattern", "trxIdPattern": "ref[:\\s]+([A-Z0-9]{6,12})"}]}""",
    )

    @Test
    fun ingestSendsTheUnsentRowsAndMarksThemSent() = runBlocking {
        // Both rows go out in one run, and the server receives them in insertion order.
        transactions.insert(incoming("TRX0001"))
        transactions.insert(incoming("TRX0002"))
        assertEquals(Result.success(), run(::IngestWorker))
        assertEquals(listOf("SENT", "SENT"), transactions.getRecent().map { it.status })
        val sent = standIn.server.received("transactions")
        assertEquals(listOf("TRX0001", "TRX0002"), sent.map { it.getString("providerTrxId") })
        assertEquals("01711111111", sent[0].getString("senderMsisdn"))
    }

    @Test
    fun outgoingSendsTheUnsentRowsAndMarksThemSent() = runBlocking {
        val dao = AppDatabase.get(context).pendingOutgoingDao()
        // The fee is stored as the text "3.70" and is expected to arrive unchanged.
        dao.insert(PendingOutgoingEntity(
            provider = "nagad", category = "cash_out", trxId = "OUT0001", amountBdt = "200.00", counterpartyMsisdn = null,
            feeBdt = "3.70", balanceAfterBdt = null, rawSenderId = "NAGAD", smsReceivedAtIso = "2026-12-16T11:00:00+06:00",
        ))
        assertEquals(Result.success(), run(::OutgoingWorker))
        assertEquals("SENT", dao.getRecent().single().status)
        val sent = standIn.server.received("outgoing").single()
        assertEquals("cash_out", sent.getString("category"))
        assertEquals("3.70", sent.getString("feeBdt"))
    }

    @Test
    fun aTransactionTheServerAlreadyHoldsIsRejected() = runBlocking {
        transactions.insert(incoming("TRX0003"))
        // The first run sends the row and marks it SENT; resetting it to PENDING makes the next
        // run send it again.
        run(::IngestWorker)
        transactions.update(transactions.getRecent().single().copy(status = "PENDING"))
        assertEquals(Result.success(), run(::IngestWorker))
        val row = transactions.getRecent().single()
        assertEquals("REJECTED", row.status)
        // A rejection does not raise retryCount, and the server still counts only one received
        // transaction.
        assertEquals(0, row.retryCount)
        assertEquals(1, standIn.server.received("transactions").size)
    }

    @Test
    fun aServerThatIsDownLeavesTheRowFailedForARetry() = runBlocking {
        transactions.insert(incoming("TRX0004"))
        // With the server stopped the run returns retry, so WorkManager would reschedule it; the
        // row becomes FAILED, with retryCount 1 and an error text.
        standIn.server.stop()
        assertEquals(Result.retry(), run(::IngestWorker))
        // getUnsent still returns the FAILED row, so the next drain picks it up.
        val row = transactions.getUnsent().single()
        assertEquals("FAILED", row.status)
        assertEquals(1, row.retryCount)
        assertTrue(row.lastError!!.isNotBlank())
    }

    @Test
    fun withoutATokenNothingIsSent() = runBlocking {
        // With no token the run still succeeds, but it sends nothing and the row stays PENDING.
        ApiKeyStore(context).setDeviceToken(null)
        transactions.insert(incoming("TRX0005"))
        assertEquals(Result.success(), run(::IngestWorker))
        assertEquals("PENDING", transactions.getRecent().single().status)
        assertEquals(0, standIn.server.received("transactions").size)
    }

    @Test
    fun aParseFailureReportArrivesWithItsFields() {
        // The Data keys here are the ones the worker reads to fill the report's fields.
        val input = Data.Builder().putString("raw_sender_id", "bKash").putString("provider_guess", "bkash")
            .putString("failure_stage", "EXTRACTION_FAILED").putString("sms_body", "You have received money").build()
        assertEquals(Result.success(), run(::ParseFailureWorker, input))
        val report = standIn.server.received("parse-failures").single()
        assertEquals("bKash", report.getString("rawSenderId"))
        assertEquals("bkash", report.getString("providerGuess"))
        assertEquals("EXTRACTION_FAILED", report.getString("failureStage"))
        assertEquals("You have received money", report.getString("smsBody"))
    }

    @Test
    fun theHealthCheckRefreshesTheParserConfigThatTheNextParseUses() {
        // The Kotlin string holds tk\\s?([\\d,]+\\.\\d{2}), which the JSON reader turns into the
        // regex tk\s?([\d,]+\.\d{2}).
        writeConfig("tk\\\\s?([\\\\d,]+\\\\.\\\\d{2})")
        assertEquals(Result.success(), run(::HealthCheckWorker))
        assertTrue(DiagnosticsStore(context).lastParserConfigRefreshAt > 0)
        // The refreshed config holds one provider, so single() picks it. "Tk 250.00" matches the
        // lowercase tk pattern, which shows the rule ignores case.
        val rule = ProviderRule(ParserConfigStore(context).allProviderConfigs().single())
        val parsed = rule.parse("TestPay", "Tk 250.00 credited, ref: AB12CD34")!!
        assertEquals("testpay", parsed.provider)
        assertEquals("250.00", parsed.amountBdt)
    }

    @Test
    fun aRefusedConfigLeavesTheOldOne() {
        writeConfig("tk\\\\s?([\\\\d,]+\\\\.\\\\d{2})")
        run(::HealthCheckWorker)
        val store = ParserConfigStore(context)
        // Records the JSON kept after the first, accepted refresh.
        val accepted = store.rawJson
        // "tk(" opens a group it never closes, so it cannot compile and the store keeps the
        // earlier JSON.
        writeConfig("tk(")
        run(::HealthCheckWorker)
        assertEquals(accepted, store.rawJson)
    }
}
