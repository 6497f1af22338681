/*
 * Stores and reads rows of the pending_outgoing table through Room, turning each row to and from a
 * PendingOutgoingEntity with sixteen columns. The constructor builds four reusable statements
 * once, an insert adapter, an update adapter and two shared SQL statements, all tied to the one
 * database handle that every method also uses. Each public method is a suspend function: it wraps
 * its work in a Callable and hands it to CoroutinesRoom.execute with the caller's continuation,
 * which is why it returns Object. Writes run inside an explicit transaction, and reads build a
 * fresh list from a cursor that is closed, along with its query, in a finally block. Rows move
 * through status strings: getUnsent picks PENDING and FAILED rows, resetAllFailedToPending sends
 * FAILED and REJECTED rows back to PENDING, and purgeSentOlderThan deletes old SENT rows.
 */
package com.jaldaren.paymon.data;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PendingOutgoingDao against the RoomDatabase passed to the constructor; it keeps no
 * state besides that handle and the statements built from it, so one instance can serve every
 * call.
 */
public final class PendingOutgoingDao_Impl implements PendingOutgoingDao {
  /**
   * Database handle shared by the adapters, the shared statements, every transaction and every
   * CoroutinesRoom.execute call.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement and binder used only by insert; created once in the constructor and reused
   * for every call.
   */
  private final EntityInsertionAdapter<PendingOutgoingEntity> __insertionAdapterOfPendingOutgoingEntity;

  /**
   * Update statement and binder used only by update; binds the same column order as the insert
   * plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PendingOutgoingEntity> __updateAdapterOfPendingOutgoingEntity;

  /**
   * Reusable statement behind resetAllFailedToPending; it has no placeholders, so nothing is bound
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetAllFailedToPending;

  /**
   * Reusable statement behind purgeSentOlderThan; its one placeholder is bound with the cutoff on
   * each call before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfPurgeSentOlderThan;

  public PendingOutgoingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingOutgoingEntity = new EntityInsertionAdapter<PendingOutgoingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity built with id 0 is inserted without
        // an explicit id, while any other id is written as given. OR ABORT makes a constraint
        // violation fail the statement with an exception. The sixteen placeholders follow the
        // column list in this exact order.
        return "INSERT OR ABORT INTO `pending_outgoing` (`id`,`provider`,`category`,`trxId`,`amountBdt`,`counterpartyMsisdn`,`feeBdt`,`balanceAfterBdt`,`rawSenderId`,`smsReceivedAtIso`,`simSlot`,`status`,`retryCount`,`lastError`,`createdAt`,`smsBody`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingOutgoingEntity entity) {
        // Positions 1 to 16 must match the column list in createQuery; reordering either side
        // would store values in the wrong columns. id, retryCount and createdAt are primitives and
        // are bound as numbers every time, while each nullable field is bound as NULL when absent.
        statement.bindLong(1, entity.getId());
        if (entity.getProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProvider());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        if (entity.getTrxId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTrxId());
        }
        if (entity.getAmountBdt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAmountBdt());
        }
        if (entity.getCounterpartyMsisdn() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCounterpartyMsisdn());
        }
        if (entity.getFeeBdt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFeeBdt());
        }
        if (entity.getBalanceAfterBdt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBalanceAfterBdt());
        }
        if (entity.getRawSenderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRawSenderId());
        }
        if (entity.getSmsReceivedAtIso() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSmsReceivedAtIso());
        }
        if (entity.getSimSlot() == null) {
          statement.bindNull(11);
        } else {
          // simSlot is an Integer, so it is bound as a long only when present and as NULL
          // otherwise; reads bring it back with getInt.
          statement.bindLong(11, entity.getSimSlot());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
        statement.bindLong(13, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastError());
        }
        statement.bindLong(15, entity.getCreatedAt());
        if (entity.getSmsBody() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSmsBody());
        }
      }
    };
    // Built against the same handle as the insert adapter; its bind must keep the same sixteen
    // positions, then add the key.
    this.__updateAdapterOfPendingOutgoingEntity = new EntityDeletionOrUpdateAdapter<PendingOutgoingEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also writes id, bound to the entity's own id, so the key stays the same. A row
        // changes only when its id matches the entity's id; when none matches nothing is written
        // and no error follows from that alone.
        return "UPDATE OR ABORT `pending_outgoing` SET `id` = ?,`provider` = ?,`category` = ?,`trxId` = ?,`amountBdt` = ?,`counterpartyMsisdn` = ?,`feeBdt` = ?,`balanceAfterBdt` = ?,`rawSenderId` = ?,`smsReceivedAtIso` = ?,`simSlot` = ?,`status` = ?,`retryCount` = ?,`lastError` = ?,`createdAt` = ?,`smsBody` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingOutgoingEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProvider());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        if (entity.getTrxId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTrxId());
        }
        if (entity.getAmountBdt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAmountBdt());
        }
        if (entity.getCounterpartyMsisdn() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCounterpartyMsisdn());
        }
        if (entity.getFeeBdt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFeeBdt());
        }
        if (entity.getBalanceAfterBdt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBalanceAfterBdt());
        }
        if (entity.getRawSenderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRawSenderId());
        }
        if (entity.getSmsReceivedAtIso() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSmsReceivedAtIso());
        }
        if (entity.getSimSlot() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getSimSlot());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
        statement.bindLong(13, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastError());
        }
        statement.bindLong(15, entity.getCreatedAt());
        if (entity.getSmsBody() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSmsBody());
        }
        // Placeholder 17 is the WHERE id, so the entity's id is bound twice: once as the new value
        // and once to find the row to change.
        statement.bindLong(17, entity.getId());
      }
    };
    this.__preparedStmtOfResetAllFailedToPending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Returns both FAILED and REJECTED rows to PENDING and restarts their retryCount at 0;
        // rows in any other status, and rows whose status is NULL, are left as they are.
        final String _query = "UPDATE pending_outgoing SET status = 'PENDING', retryCount = 0 WHERE status IN ('FAILED', 'REJECTED')";
        return _query;
      }
    };
    this.__preparedStmtOfPurgeSentOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only SENT rows whose createdAt is strictly below the bound cutoff; with a cutoff
        // of 5000, a row created at 4999 is removed and one created at 5000 is kept.
        final String _query = "DELETE FROM pending_outgoing WHERE status = 'SENT' AND createdAt < ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column is read and bound directly as a String, Integer, int or long, so no
   * type converter takes part in the mapping.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getRecent(final Continuation continuation) {
    // Newest rows first, capped at 200: with 250 rows only the 200 with the largest createdAt come
    // back, and rows sharing a createdAt have no fixed order among themselves.
    final String _sql = "SELECT * FROM pending_outgoing ORDER BY createdAt DESC LIMIT 200";
    // Zero bind arguments; this pooled query object is released in the finally block right after
    // the cursor is closed, so nothing may use it once call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read without wrapping it in a transaction; the list built in call is what the
    // suspended caller finally receives.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingOutgoingEntity>>() {
      @Override
      public List<PendingOutgoingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter,
          // but a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfTrxId = CursorUtil.getColumnIndexOrThrow(_cursor, "trxId");
          final int _cursorIndexOfAmountBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "amountBdt");
          final int _cursorIndexOfCounterpartyMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "counterpartyMsisdn");
          final int _cursorIndexOfFeeBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "feeBdt");
          final int _cursorIndexOfBalanceAfterBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAfterBdt");
          final int _cursorIndexOfRawSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSenderId");
          final int _cursorIndexOfSmsReceivedAtIso = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceivedAtIso");
          final int _cursorIndexOfSimSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "simSlot");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastError");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSmsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "smsBody");
          // Presized to the cursor's row count; an empty table or no matching rows yields an empty
          // list, never null.
          final List<PendingOutgoingEntity> _result = new ArrayList<PendingOutgoingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingOutgoingEntity _item;
            final long _tmpId;
            // id is read without a NULL check because it maps to a primitive long; each nullable
            // column below checks isNull first so a NULL stays null in the entity.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpTrxId;
            if (_cursor.isNull(_cursorIndexOfTrxId)) {
              _tmpTrxId = null;
            } else {
              _tmpTrxId = _cursor.getString(_cursorIndexOfTrxId);
            }
            final String _tmpAmountBdt;
            if (_cursor.isNull(_cursorIndexOfAmountBdt)) {
              _tmpAmountBdt = null;
            } else {
              _tmpAmountBdt = _cursor.getString(_cursorIndexOfAmountBdt);
            }
            final String _tmpCounterpartyMsisdn;
            if (_cursor.isNull(_cursorIndexOfCounterpartyMsisdn)) {
              _tmpCounterpartyMsisdn = null;
            } else {
              _tmpCounterpartyMsisdn = _cursor.getString(_cursorIndexOfCounterpartyMsisdn);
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
            // retryCount, like createdAt further down, maps to a primitive and is read without an
            // isNull check.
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
            // Constructor arguments follow the same sixteen-column order used by the insert and
            // update binds, so a change to the entity's fields must be carried through all three
            // places.
            _item = new PendingOutgoingEntity(_tmpId,_tmpProvider,_tmpCategory,_tmpTrxId,_tmpAmountBdt,_tmpCounterpartyMsisdn,_tmpFeeBdt,_tmpBalanceAfterBdt,_tmpRawSenderId,_tmpSmsReceivedAtIso,_tmpSimSlot,_tmpStatus,_tmpRetryCount,_tmpLastError,_tmpCreatedAt,_tmpSmsBody);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the query runs whether the mapping finishes or
          // throws partway through a row.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUnsent(
      final Continuation continuation) {
    // Only PENDING and FAILED rows, oldest first and with no limit. REJECTED rows stay out of this
    // list until resetAllFailedToPending turns them back to PENDING, and a row whose status is
    // NULL never matches the IN list.
    final String _sql = "SELECT * FROM pending_outgoing WHERE status IN ('PENDING', 'FAILED') ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingOutgoingEntity>>() {
      @Override
      public List<PendingOutgoingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfTrxId = CursorUtil.getColumnIndexOrThrow(_cursor, "trxId");
          final int _cursorIndexOfAmountBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "amountBdt");
          final int _cursorIndexOfCounterpartyMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "counterpartyMsisdn");
          final int _cursorIndexOfFeeBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "feeBdt");
          final int _cursorIndexOfBalanceAfterBdt = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceAfterBdt");
          final int _cursorIndexOfRawSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSenderId");
          final int _cursorIndexOfSmsReceivedAtIso = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceivedAtIso");
          final int _cursorIndexOfSimSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "simSlot");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
          final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastError");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSmsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "smsBody");
          // Mapping below is the same as in getRecent; any change to the columns must be made in
          // both loops as well as in the two bind methods.
          final List<PendingOutgoingEntity> _result = new ArrayList<PendingOutgoingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingOutgoingEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpTrxId;
            if (_cursor.isNull(_cursorIndexOfTrxId)) {
              _tmpTrxId = null;
            } else {
              _tmpTrxId = _cursor.getString(_cursorIndexOfTrxId);
            }
            final String _tmpAmountBdt;
            if (_cursor.isNull(_cursorIndexOfAmountBdt)) {
              _tmpAmountBdt = null;
            } else {
              _tmpAmountBdt = _cursor.getString(_cursorIndexOfAmountBdt);
            }
            final String _tmpCounterpartyMsisdn;
            if (_cursor.isNull(_cursorIndexOfCounterpartyMsisdn)) {
              _tmpCounterpartyMsisdn = null;
            } else {
              _tmpCounterpartyMsisdn = _cursor.getString(_cursorIndexOfCounterpartyMsisdn);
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
            _item = new PendingOutgoingEntity(_tmpId,_tmpProvider,_tmpCategory,_tmpTrxId,_tmpAmountBdt,_tmpCounterpartyMsisdn,_tmpFeeBdt,_tmpBalanceAfterBdt,_tmpRawSenderId,_tmpSmsReceivedAtIso,_tmpSimSlot,_tmpStatus,_tmpRetryCount,_tmpLastError,_tmpCreatedAt,_tmpSmsBody);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final PendingOutgoingEntity entity,
      final Continuation continuation) {
    // true tells CoroutinesRoom the work writes to the database; the explicit begin and end below
    // form the transaction that the insert runs in.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted row. If the insert throws, setTransactionSuccessful
          // is skipped and endTransaction in the finally block rolls the transaction back, so the
          // exception reaches the caller.
          final Long _result = __insertionAdapterOfPendingOutgoingEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final PendingOutgoingEntity entity,
      final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed but that count is dropped here, so a caller
          // cannot tell an update that matched nothing from one that matched a row.
          __updateAdapterOfPendingOutgoingEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object resetAllFailedToPending(final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction starts and released in the outer
        // finally, after endTransaction, so it is handed back even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllFailedToPending.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows moved back to PENDING; with two FAILED
            // rows and one REJECTED row present the result is 3, boxed to Integer for the
            // continuation.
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
    }, continuation);
  }

  @Override
  public Object purgeSentOlderThan(final long olderThanMillis,
      final Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurgeSentOlderThan.acquire();
        int _argIndex = 1;
        // Each call binds its own cutoff to position 1 before running, so the reused statement
        // always carries the value passed to this call.
        _stmt.bindLong(_argIndex, olderThanMillis);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded and Unit is returned, so a caller learns
            // nothing about how many SENT rows were purged.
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
    }, continuation);
  }
}
