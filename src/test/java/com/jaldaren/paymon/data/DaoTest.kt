/*
 * Exercises the three Room DAOs against an in-memory SQLite database. Two row builders fill every
 * required column with fixed values, so each test only varies the trx id, status, createdAt or
 * amount. The tests check refusal of a duplicate insert, rewrites by update, status filters,
 * newest-first and oldest-first ordering, row caps, bulk resets, purges and the sent-today sum.
 * Every test body runs under runBlocking because the DAO methods suspend, and the database is
 * closed after each test.
 */
package com.jaldaren.paymon.data

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DAOs on the real SQLite, through the hand-written AppDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test starts from its own
     * empty in-memory database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val tx = db.pendingTransactionDao()
    private val out = db.pendingOutgoingDao()
    private val failed = db.failedParseDao()

    @After
    fun close() = db.close()

    /**
     * The default createdAt of 1_000 is the same value the purge and todayStats tests use as their
     * cutoff and bound.
     */
    private fun txRow(trxId: String, status: String = "PENDING", createdAt: Long = 1_000L, amount: String = "100.00") =
        PendingTransactionEntity(
            provider = "bkash", providerTrxId = trxId, amountBdt = amount, senderMsisdn = "01712345678",
            rawSenderId = "bKash", smsReceivedAtIso = "2026-12-16T18:30:00+06:00", status = status, createdAt = createdAt,
        )

    private fun outRow(trxId: String, status: String = "PENDING", createdAt: Long = 1_000L) =
        PendingOutgoingEntity(
            provider = "nagad", category = "cash_out", trxId = trxId, amountBdt = "3000.00", counterpartyMsisdn = null,
            feeBdt = "41.25", balanceAfterBdt = null, rawSenderId = "NAGAD", smsReceivedAtIso = "2026-12-16T19:02:00+06:00",
            status = status, createdAt = createdAt,
        )

    @Test
    fun transactionInsertRefusesDuplicateAndUpdateRewritesRow() = runBlocking {
        val id = tx.insert(txRow("TRX001"))
        // assertThrows takes a plain lambda, so the suspending insert needs its own runBlocking;
        // the refused insert leaves exactly one row, which is why single() below works.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { tx.insert(txRow("TRX001")) } }
        // Update matches on the primary key, so the builder's fresh row is given the stored id
        // through copy before it replaces status, retryCount and lastError.
        tx.update(txRow("TRX001", status = "FAILED").copy(id = id, retryCount = 2, lastError = "HTTP 500"))
        val row = tx.getRecent().single()
        assertEquals(listOf("FAILED", 2, "HTTP 500"), listOf(row.status, row.retryCount, row.lastError))
    }

    @Test
    fun transactionGetRecentNewestFirstAtMost200() = runBlocking {
        // 201 rows with createdAt 1 to 201 is one more than the cap, so getRecent must drop the
        // row at 1 and start with 201 then 200.
        for (i in 1..201) tx.insert(txRow("TRX$i", createdAt = i.toLong()))
        val recent = tx.getRecent()
        assertEquals(200, recent.size)
        assertEquals(listOf(201L, 200L), recent.take(2).map { it.createdAt })
    }

    @Test
    fun getUnsentGivesPendingAndFailedOldestFirst() = runBlocking {
        // The createdAt values differ from insertion order: FAILED at 2 is inserted after PENDING
        // at 3 but must come first, which shows the sort is on createdAt; SENT and REJECTED must
        // be left out.
        listOf("PENDING" to 3L, "SENT" to 1L, "FAILED" to 2L, "REJECTED" to 0L).forEachIndexed { i, (status, at) ->
            tx.insert(txRow("TRX$i", status, at))
            out.insert(outRow("OUT$i", status, at))
        }
        assertEquals(listOf("FAILED", "PENDING"), tx.getUnsent().map { it.status })
        assertEquals(listOf("FAILED", "PENDING"), out.getUnsent().map { it.status })
    }

    @Test
    fun resetAllFailedToPendingResetsFailedAndRejectedOnly() = runBlocking {
        listOf("PENDING", "SENT", "FAILED", "REJECTED").forEachIndexed { i, status ->
            tx.insert(txRow("TRX$i", status).copy(retryCount = 3))
            out.insert(outRow("OUT$i", status).copy(retryCount = 3))
        }
        // The return value is the number of rows changed: the FAILED and the REJECTED row, so 2,
        // while PENDING and SENT stay as they are.
        assertEquals(2, tx.resetAllFailedToPending())
        assertEquals(2, out.resetAllFailedToPending())
        // Listed in id order, which is insertion order; only the two reset rows have their
        // retryCount put back from 3 to 0.
        val expected = listOf("PENDING" to 3, "SENT" to 3, "PENDING" to 0, "PENDING" to 0)
        assertEquals(expected, tx.getRecent().sortedBy { it.id }.map { it.status to it.retryCount })
        assertEquals(expected, out.getRecent().sortedBy { it.id }.map { it.status to it.retryCount })
    }

    @Test
    fun purgeRemovesOnlySentRowsStrictlyOlderThanCutoff() = runBlocking {
        // With a cutoff of 1_000, the SENT row at 999 is strictly older and goes, the SENT row at
        // exactly 1_000 stays, and the FAILED and PENDING rows at 1 stay although they are older,
        // so the purge checks the status too.
        listOf("SENT" to 999L, "SENT" to 1_000L, "FAILED" to 1L, "PENDING" to 1L).forEachIndexed { i, (status, at) ->
            tx.insert(txRow("TRX$i", status, at))
            out.insert(outRow("OUT$i", status, at))
        }
        tx.purgeSentOlderThan(1_000L)
        out.purgeSentOlderThan(1_000L)
        val kept = listOf("SENT" to 1_000L, "FAILED" to 1L, "PENDING" to 1L)
        assertEquals(kept, tx.getRecent().sortedBy { it.id }.map { it.status to it.createdAt })
        assertEquals(kept, out.getRecent().sortedBy { it.id }.map { it.status to it.createdAt })
    }

    @Test
    fun todayStatsCountsSentRowsFromTheBoundWithEmptyAmountAsZero() = runBlocking {
        // An empty table gives a count of 0 and a total of 0.0 rather than a null result.
        assertEquals(TodayStats(0, 0.0), tx.todayStats(1_000L))
        tx.insert(txRow("TRX1", "SENT", 999L, "50.00"))
        tx.insert(txRow("TRX2", "SENT", 1_000L, "250.50"))
        tx.insert(txRow("TRX3", "SENT", 2_000L, ""))
        tx.insert(txRow("TRX4", "PENDING", 2_000L, "70.00"))
        // Only SENT rows with createdAt at or after 1_000 count: TRX2 adds 250.50 and TRX3 adds 0
        // for its empty amount, giving 2 rows and 250.5; TRX1 is before the bound and TRX4 is
        // still pending.
        assertEquals(TodayStats(2, 250.5), tx.todayStats(1_000L))
    }

    @Test
    fun outgoingInsertRefusesDuplicateAndUpdateRewritesRow() = runBlocking {
        val id = out.insert(outRow("OUT1"))
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { out.insert(outRow("OUT1")) } }
        // Moving the row to SENT through update keeps it a single row, so the earlier duplicate
        // was not stored.
        out.update(outRow("OUT1", status = "SENT").copy(id = id))
        assertEquals(listOf("SENT"), out.getRecent().map { it.status })
    }

    @Test
    fun failedParsesInsertGetRecentAndClearAll() = runBlocking {
        // 101 rows, one more than the cap of 100; a null body is accepted.
        for (i in 1..101) failed.insert(FailedParseEntity(provider = "bkash", sender = "bKash", body = null, failureStage = "NO_MATCH", createdAt = i.toLong()))
        val recent = failed.getRecent()
        assertEquals(100, recent.size)
        // Newest first, so the last row inserted, with createdAt 101, leads the list.
        assertEquals(101L, recent.first().createdAt)
        failed.clearAll()
        assertEquals(0, failed.getRecent().size)
    }
}
