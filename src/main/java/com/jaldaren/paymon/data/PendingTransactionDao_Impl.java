/*
 * Stores and reads rows of the pending_transactions table, handing every result back through a
 * Kotlin coroutine continuation. Writes go through two entity adapters (insert, full-row update)
 * and two reusable shared statements (bulk reset of failed rows, purge of old sent rows), each run
 * inside a database transaction. Reads acquire a pooled query, map cursor rows into
 * PendingTransactionEntity or TodayStats, and close the cursor and release the query in a finally
 * block. The status values in use are PENDING, FAILED, REJECTED and SENT: getUnsent selects the
 * first two, resetAllFailedToPending turns FAILED and REJECTED into PENDING, and todayStats and
 * purgeSentOlderThan look only at SENT.
 */
package com.jaldaren.paymon.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingTransactionDao_Impl implements PendingTransactionDao {
  // Database shared by every adapter, statement and query here; each write begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingTransactionEntity> __insertionAdapterOfPendingTransactionEntity;

  private final EntityDeletionOrUpdateAdapter<PendingTransactionEntity> __updateAdapterOfPendingTransactionEntity;

  // One compiled statement per bulk query, shared across calls; acquire hands it out and release
  // gives it back, so each acquire is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfResetAllFailedToPending;

  private final SharedSQLiteStatement __preparedStmtOfPurgeSentOlderThan;

  // Builds every adapter and shared statement once per DAO instance, all bound to the same
  // database passed in here.
  public PendingTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the query and the bind indexes below must stay in the same order:
    // parameter 1 is id, 2 is provider, and so on through 15 for balanceAfterBdt.
    this.__insertionAdapterOfPendingTransactionEntity = new EntityInsertionAdapter<PendingTransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which leaves the key for the database to
        // assign; any other id is inserted as given, and if it hits a constraint conflict, OR
        // ABORT stops the statement and the insert throws.
        return "INSERT OR ABORT INTO `pending_transactions` (`id`,`provider`,`providerTrxId`,`amountBdt`,`senderMsisdn`,`rawSenderId`,`smsReceivedAtIso`,`simSlot`,`status`,`retryCount`,`lastError`,`createdAt`,`smsBody`,`feeBdt`,`balanceAfterBdt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingTransactionEntity value) {
        // id, retryCount and createdAt are bound as plain numbers with no null check, matching the
        // read side, which also reads them without isNull; every other column binds NULL when its
        // value is null.
        stmt.bindLong(1, value.getId());
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        if (value.getProviderTrxId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderTrxId());
        }
        // Money amounts are stored as text, not numbers; todayStats casts amountBdt to REAL when
        // it sums.
        if (value.getAmountBdt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmountBdt());
        }
        if (value.getSenderMsisdn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderMsisdn());
        }
        if (value.getRawSenderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRawSenderId());
        }
        if (value.getSmsReceivedAtIso() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSmsReceivedAtIso());
        }
        // simSlot is the one nullable integer column, so a missing slot is stored as NULL rather
        // than 0.
        if (value.getSimSlot() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSimSlot());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        stmt.bindLong(10, value.getRetryCount());
        if (value.getLastError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastError());
        }
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSmsBody() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSmsBody());
        }
        if (value.getFeeBdt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFeeBdt());
        }
        if (value.getBalanceAfterBdt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBalanceAfterBdt());
        }
      }
    };
    // Rewrites every column of the row whose id matches, including id itself (set to the same
    // value), so callers must pass the full entity; any field left null overwrites the stored
    // value with NULL.
    this.__updateAdapterOfPendingTransactionEntity = new EntityDeletionOrUpdateAdapter<PendingTransactionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pending_transactions` SET `id` = ?,`provider` = ?,`providerTrxId` = ?,`amountBdt` = ?,`senderMsisdn` = ?,`rawSenderId` = ?,`smsReceivedAtIso` = ?,`simSlot` = ?,`status` = ?,`retryCount` = ?,`lastError` = ?,`createdAt` = ?,`smsBody` = ?,`feeBdt` = ?,`balanceAfterBdt` = ? WHERE `id` = ?";
      }

      // Binds the same 15 values in the same order as the insert adapter, then binds id again as
      // parameter 16.
      @Override
      public void bind(SupportSQLiteStatement stmt, PendingTransactionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        if (value.getProviderTrxId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderTrxId());
        }
        if (value.getAmountBdt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAmountBdt());
        }
        if (value.getSenderMsisdn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderMsisdn());
        }
        if (value.getRawSenderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRawSenderId());
        }
        if (value.getSmsReceivedAtIso() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSmsReceivedAtIso());
        }
        if (value.getSimSlot() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSimSlot());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        stmt.bindLong(10, value.getRetryCount());
        if (value.getLastError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastError());
        }
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSmsBody() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSmsBody());
        }
        if (value.getFeeBdt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFeeBdt());
        }
        if (value.getBalanceAfterBdt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBalanceAfterBdt());
        }
        // Parameter 16 feeds the WHERE clause; if no row has this id, the update changes nothing
        // and does not fail.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfResetAllFailedToPending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Covers both FAILED and REJECTED and zeroes retryCount, so these rows show up again in
        // getUnsent as PENDING with a fresh retry count.
        final String _query = "UPDATE pending_transactions SET status = 'PENDING', retryCount = 0 WHERE status IN ('FAILED', 'REJECTED')";
        return _query;
      }
    };
    this.__preparedStmtOfPurgeSentOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: a SENT row whose createdAt equals the cutoff is kept. Rows in
        // any other status are never deleted by this statement.
        final String _query = "DELETE FROM pending_transactions WHERE status = 'SENT' AND createdAt < ?";
        return _query;
      }
    };
  }

  // Runs on Room's transaction path (the true flag) and inside an explicit transaction; if the
  // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the transaction
  // back. The continuation receives the row id.
  @Override
  public Object insert(final PendingTransactionEntity tx,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives the id of the inserted row, which for an entity with id 0 is the key the
          // database assigned.
          Long _result = __insertionAdapterOfPendingTransactionEntity.insertAndReturnId(tx);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Completes with Unit and drops the count of rows the adapter changed, so a caller cannot tell
  // whether a row with that id existed.
  @Override
  public Object update(final PendingTransactionEntity tx,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPendingTransactionEntity.handle(tx);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows were reset: for example, 2 FAILED rows and 1 REJECTED row give 3, and it
  // returns 0 when none match.
  @Override
  public Object resetAllFailedToPending(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the shared slot even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllFailedToPending.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfResetAllFailedToPending.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes SENT rows whose createdAt is below olderThanMillis, so the cutoff must use the same
  // clock and unit as the stored createdAt. Example: a cutoff of 1000 removes a SENT row with
  // createdAt 999 but keeps one with 1000.
  @Override
  public Object purgeSentOlderThan(final long olderThanMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurgeSentOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThanMillis);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfPurgeSentOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts SENT rows created at or after startOfDayMillis and sums their amounts, reading on the
  // non-transaction query path (the false flag).
  @Override
  public Object todayStats(final long startOfDayMillis,
      final Continuation<? super TodayStats> $completion) {
    // An empty or NULL amountBdt adds 0, because NULL != '' is not true and so the ELSE branch
    // runs. For example, amounts '500', '' and '250.5' give a count of 3 and a total of 750.5.
    // COALESCE makes the total 0 instead of NULL when no row matches.
    final String _sql = "SELECT COUNT(*) AS count, COALESCE(SUM(CASE WHEN amountBdt != '' THEN CAST(amountBdt AS REAL) ELSE 0 END), 0) AS total FROM pending_transactions WHERE status = 'SENT' AND createdAt >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfDayMillis);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TodayStats>() {
      @Override
      public TodayStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TodayStats _result;
          // An aggregate query without GROUP BY returns one row even when nothing matches, so this
          // branch yields TodayStats(0, 0.0) for a day with no sent rows.
          if (_cursor.moveToFirst()) {
            final int _tmpCount;
            // Columns are read by position, with 0 as count and 1 as total, matching the SELECT
            // order; reordering the SELECT means changing these indexes.
            _tmpCount = _cursor.getInt(0);
            final double _tmpTotalBdt;
            _tmpTotalBdt = _cursor.getDouble(1);
            _result = new TodayStats(_tmpCount, _tmpTotalBdt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally whether mapping succeeds
          // or throws; _statement was acquired outside the callable and is released only here.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns at most the 200 newest rows of any status, newest createdAt first; an empty table
  // gives an empty list, not null.
  @Override
  public Object getRecent(final Continuation<? super List<PendingTransactionEntity>> $completion) {
    final String _sql = "SELECT * FROM pending_transactions ORDER BY createdAt DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingTransactionEntity>>() {
      @Override
      public List<PendingTransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With SELECT *, each column's position is looked up by name once per query, and
          // getColumnIndexOrThrow throws if the table lacks that column.
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          int _cursorIndexOfProviderTrxId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerTrxId");
          int _cursorIndexOfAmountBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "amountBdt");
          int _cursorIndexOfSenderMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "senderMsisdn");
          int _cursorIndexOfRawSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSenderId");
          int _cursorIndexOfSmsReceivedAtIso = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceivedAtIso");
          int _cursorIndexOfSimSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "simSlot");
          int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastError");
          int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          int _cursorIndexOfSmsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "smsBody");
          int _cursorIndexOfFeeBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "feeBdt");
          int _cursorIndexOfBalanceAfterBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAfterBdt");
          // The list is presized from the cursor's row count, so the loop fills it without growing
          // it.
          final List<PendingTransactionEntity> _result = new ArrayList<PendingTransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingTransactionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProvider;
            // Each nullable text column is checked with isNull first, so a stored NULL comes back
            // as null.
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpProviderTrxId;
            if (_cursor.isNull(_cursorIndexOfProviderTrxId)) {
              _tmpProviderTrxId = null;
            } else {
              _tmpProviderTrxId = _cursor.getString(_cursorIndexOfProviderTrxId);
            }
            final String _tmpAmountBdt;
            if (_cursor.isNull(_cursorIndexOfAmountBdt)) {
              _tmpAmountBdt = null;
            } else {
              _tmpAmountBdt = _cursor.getString(_cursorIndexOfAmountBdt);
            }
            final String _tmpSenderMsisdn;
            if (_cursor.isNull(_cursorIndexOfSenderMsisdn)) {
              _tmpSenderMsisdn = null;
            } else {
              _tmpSenderMsisdn = _cursor.getString(_cursorIndexOfSenderMsisdn);
            }
            final String _tmpRawSenderId;
            if (_cursor.isNull(_cursorIndexOfRawSenderId)) {
              _tmpRawSenderId = null;
            } else {
              _tmpRawSenderId = _cursor.getString(_cursorIndexOfRawSenderId);
            }
            final String _tmpSmsReceivedAtIso;
            if (_cursor.isNull(_cursorIndexOfSmsReceivedAtIso)) {
              _tmpSmsReceivedAtIso = null;
            } else {
              _tmpSmsReceivedAtIso = _cursor.getString(_cursorIndexOfSmsReceivedAtIso);
            }
            // simSlot is read into a boxed Integer so that a stored NULL stays null instead of
            // becoming a number.
            final Integer _tmpSimSlot;
            if (_cursor.isNull(_cursorIndexOfSimSlot)) {
              _tmpSimSlot = null;
            } else {
              _tmpSimSlot = _cursor.getInt(_cursorIndexOfSimSlot);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final String _tmpLastError;
            if (_cursor.isNull(_cursorIndexOfLastError)) {
              _tmpLastError = null;
            } else {
              _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpSmsBody;
            if (_cursor.isNull(_cursorIndexOfSmsBody)) {
              _tmpSmsBody = null;
            } else {
              _tmpSmsBody = _cursor.getString(_cursorIndexOfSmsBody);
            }
            final String _tmpFeeBdt;
            if (_cursor.isNull(_cursorIndexOfFeeBdt)) {
              _tmpFeeBdt = null;
            } else {
              _tmpFeeBdt = _cursor.getString(_cursorIndexOfFeeBdt);
            }
            final String _tmpBalanceAfterBdt;
            if (_cursor.isNull(_cursorIndexOfBalanceAfterBdt)) {
              _tmpBalanceAfterBdt = null;
            } else {
              _tmpBalanceAfterBdt = _cursor.getString(_cursorIndexOfBalanceAfterBdt);
            }
            // The constructor arguments follow the table's column order. getUnsent repeats the
            // same mapping, so a new column must be added there, here and in both bind methods.
            _item = new PendingTransactionEntity(_tmpId,_tmpProvider,_tmpProviderTrxId,_tmpAmountBdt,_tmpSenderMsisdn,_tmpRawSenderId,_tmpSmsReceivedAtIso,_tmpSimSlot,_tmpStatus,_tmpRetryCount,_tmpLastError,_tmpCreatedAt,_tmpSmsBody,_tmpFeeBdt,_tmpBalanceAfterBdt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every PENDING or FAILED row with no limit, oldest createdAt first; REJECTED and SENT
  // rows are left out, and no match gives an empty list.
  @Override
  public Object getUnsent(
      final Continuation<? super List<PendingTransactionEntity>> $completion) {
    final String _sql = "SELECT * FROM pending_transactions WHERE status IN ('PENDING', 'FAILED') ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingTransactionEntity>>() {
      @Override
      public List<PendingTransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          int _cursorIndexOfProviderTrxId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerTrxId");
          int _cursorIndexOfAmountBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "amountBdt");
          int _cursorIndexOfSenderMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "senderMsisdn");
          int _cursorIndexOfRawSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSenderId");
          int _cursorIndexOfSmsReceivedAtIso = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceivedAtIso");
          int _cursorIndexOfSimSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "simSlot");
          int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastError");
          int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          int _cursorIndexOfSmsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "smsBody");
          int _cursorIndexOfFeeBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "feeBdt");
          int _cursorIndexOfBalanceAfterBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAfterBdt");
          final List<PendingTransactionEntity> _result = new ArrayList<PendingTransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingTransactionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpProviderTrxId;
            if (_cursor.isNull(_cursorIndexOfProviderTrxId)) {
              _tmpProviderTrxId = null;
            } else {
              _tmpProviderTrxId = _cursor.getString(_cursorIndexOfProviderTrxId);
            }
            final String _tmpAmountBdt;
            if (_cursor.isNull(_cursorIndexOfAmountBdt)) {
              _tmpAmountBdt = null;
            } else {
              _tmpAmountBdt = _cursor.getString(_cursorIndexOfAmountBdt);
            }
            final String _tmpSenderMsisdn;
            if (_cursor.isNull(_cursorIndexOfSenderMsisdn)) {
              _tmpSenderMsisdn = null;
            } else {
              _tmpSenderMsisdn = _cursor.getString(_cursorIndexOfSenderMsisdn);
            }
            final String _tmpRawSenderId;
            if (_cursor.isNull(_cursorIndexOfRawSenderId)) {
              _tmpRawSenderId = null;
            } else {
              _tmpRawSenderId = _cursor.getString(_cursorIndexOfRawSenderId);
            }
            final String _tmpSmsReceivedAtIso;
            if (_cursor.isNull(_cursorIndexOfSmsReceivedAtIso)) {
              _tmpSmsReceivedAtIso = null;
            } else {
              _tmpSmsReceivedAtIso = _cursor.getString(_cursorIndexOfSmsReceivedAtIso);
            }
            final Integer _tmpSimSlot;
            if (_cursor.isNull(_cursorIndexOfSimSlot)) {
              _tmpSimSlot = null;
            } else {
              _tmpSimSlot = _cursor.getInt(_cursorIndexOfSimSlot);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final String _tmpLastError;
            if (_cursor.isNull(_cursorIndexOfLastError)) {
              _tmpLastError = null;
            } else {
              _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpSmsBody;
            if (_cursor.isNull(_cursorIndexOfSmsBody)) {
              _tmpSmsBody = null;
            } else {
              _tmpSmsBody = _cursor.getString(_cursorIndexOfSmsBody);
            }
            final String _tmpFeeBdt;
            if (_cursor.isNull(_cursorIndexOfFeeBdt)) {
              _tmpFeeBdt = null;
            } else {
              _tmpFeeBdt = _cursor.getString(_cursorIndexOfFeeBdt);
            }
            final String _tmpBalanceAfterBdt;
            if (_cursor.isNull(_cursorIndexOfBalanceAfterBdt)) {
              _tmpBalanceAfterBdt = null;
            } else {
              _tmpBalanceAfterBdt = _cursor.getString(_cursorIndexOfBalanceAfterBdt);
            }
            _item = new PendingTransactionEntity(_tmpId,_tmpProvider,_tmpProviderTrxId,_tmpAmountBdt,_tmpSenderMsisdn,_tmpRawSenderId,_tmpSmsReceivedAtIso,_tmpSimSlot,_tmpStatus,_tmpRetryCount,_tmpLastError,_tmpCreatedAt,_tmpSmsBody,_tmpFeeBdt,_tmpBalanceAfterBdt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are listed because every column maps to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
