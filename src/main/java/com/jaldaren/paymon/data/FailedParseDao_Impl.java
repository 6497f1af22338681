/*
 * Implements FailedParseDao on Room for the failed_parses table, which holds records of messages
 * that could not be parsed. Callers can insert a record, read back the 100 newest, or wipe the
 * table. Each public method wraps its work in a Callable passed to CoroutinesRoom.execute, so the
 * caller suspends while Room runs the query. The insertion adapter and the clear-all statement are
 * built once in the constructor and reused on every call. The static accessors let the anonymous
 * Callables reach these private fields.
 */
package com.jaldaren.paymon.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class FailedParseDao_Impl implements FailedParseDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapterOfFailedParseEntity;
    private final SharedSQLiteStatement preparedStmtOfClearAll;

    public FailedParseDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Fills the six placeholders in the same order as the column list in createQuery; changing
        // one without the other puts values in the wrong columns.
        this.insertionAdapterOfFailedParseEntity = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (FailedParseEntity) entity);
            }

            public void bind(SupportSQLiteStatement statement, FailedParseEntity entity) {
                statement.bindLong(1, entity.getId());
                // Nullable text fields are bound as SQL NULL, so bindString only ever receives a
                // non-null value.
                if (entity.getProvider() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProvider());
                }
                if (entity.getSender() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSender());
                }
                if (entity.getBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBody());
                }
                if (entity.getFailureStage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFailureStage());
                }
                statement.bindLong(6, entity.getCreatedAt());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id, while
                // any other id is inserted as given. OR ABORT makes a clash with an existing id
                // fail the insert with an exception.
                return "INSERT OR ABORT INTO `failed_parses` (`id`,`provider`,`sender`,`body`,`failureStage`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.preparedStmtOfClearAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM failed_parses";
            }
        };
    }

    public static RoomDatabase getDatabase(FailedParseDao_Impl FailedParseDao_Impl) {
        return FailedParseDao_Impl.db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfFailedParseEntity(FailedParseDao_Impl FailedParseDao_Impl) {
        return FailedParseDao_Impl.insertionAdapterOfFailedParseEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfClearAll(FailedParseDao_Impl FailedParseDao_Impl) {
        return FailedParseDao_Impl.preparedStmtOfClearAll;
    }

    /**
     * No type converters are needed because every column is stored as a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clearAll(Continuation continuation) {
        // The true flag runs the work in Room's transaction context, and the Callable also opens
        // its own transaction around the delete.
        return CoroutinesRoom.execute(this.db, true, new Callable() {
            @Override
            public Unit call() {
                // The shared statement is released in the outer finally, so it is handed back for
                // reuse even if the delete throws.
                SupportSQLiteStatement acquire = FailedParseDao_Impl.getPreparedStmtOfClearAll(FailedParseDao_Impl.this).acquire();
                try {
                    FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction commits the delete; if
                        // executeUpdateDelete throws, endTransaction rolls it back instead.
                        FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).endTransaction();
                    }
                } finally {
                    FailedParseDao_Impl.getPreparedStmtOfClearAll(FailedParseDao_Impl.this).release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecent(Continuation continuation) {
        // The query has no bind arguments, hence the count of 0; it is released in the finally
        // below, after the cursor is closed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM failed_parses ORDER BY createdAt DESC LIMIT 100", 0);
        // The read asks for no transaction, and the CancellationSignal lets Room stop the query if
        // the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable() {
            @Override
            public List call() {
                Cursor query = DBUtil.query(FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this), acquire, false, null);
                try {
                    // Columns are found by name, so the column order produced by SELECT * does not
                    // matter; a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sender");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "failureStage");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    // Sized to the cursor's row count, which the LIMIT caps at 100; an empty table
                    // gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        // id and createdAt are read as plain longs, while the four text columns
                        // map SQL NULL back to null, mirroring how the insertion adapter binds
                        // them.
                        arrayList.add(new FailedParseEntity(j, query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final FailedParseEntity failedParseEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable() {
            @Override
            public Long call() {
                FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).beginTransaction();
                try {
                    // Returns the new row id, so a caller that passes id 0 gets the generated id;
                    // the transaction commits only if the insert does not throw.
                    Long insertAndReturnId = FailedParseDao_Impl.getInsertionAdapterOfFailedParseEntity(FailedParseDao_Impl.this).insertAndReturnId(failedParseEntity);
                    FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    FailedParseDao_Impl.getDatabase(FailedParseDao_Impl.this).endTransaction();
                }
            }
        }, continuation);
    }
}
