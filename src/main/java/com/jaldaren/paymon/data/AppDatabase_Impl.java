/*
 * Opens and checks the SQLite file behind AppDatabase and hands out its three DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate. On a new file, createAllTables builds the
 * tables and indexes. On each open, onValidateSchema compares the live tables with the expected
 * columns and indexes, and onOpen starts the invalidation tracker over the same three tables. The
 * DAO getters make each DAO once per database object and share it across threads, while
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.jaldaren.paymon.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape of Room's generated implementation, as no annotation processor
 * runs in this build. The schema below must stay in step with the three entities: Room checks it
 * against the database on every open (onValidateSchema).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the first pendingTransactionDao() call; volatile, so a thread that reads it as
  // non-null outside the lock also sees the finished object.
  private volatile PendingTransactionDao _pendingTransactionDao;

  // Created lazily under the same lock pattern, through pendingOutgoingDao().
  private volatile PendingOutgoingDao _pendingOutgoingDao;

  // Created lazily under the same lock pattern, through failedParseDao().
  private volatile FailedParseDao _failedParseDao;

  // Room calls this while building the database; the delegate callbacks below run when the
  // returned helper first opens the file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) is the schema version and must equal the version in AppDatabase's @Database
    // annotation. The two strings passed after the delegate must equal the identity written at the
    // end of createAllTables, since the helper compares the stored value with them on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The types and NOT NULL flags here are what onValidateSchema expects. For example,
        // provider is NOT NULL and pairs with notNull true there, while senderMsisdn, simSlot,
        // lastError, smsBody, feeBdt and balanceAfterBdt may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `providerTrxId` TEXT NOT NULL, `amountBdt` TEXT NOT NULL, `senderMsisdn` TEXT, `rawSenderId` TEXT NOT NULL, `smsReceivedAtIso` TEXT NOT NULL, `simSlot` INTEGER, `status` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL, `smsBody` TEXT, `feeBdt` TEXT, `balanceAfterBdt` TEXT)");
        // A pair of providerTrxId and provider can be stored only once; the column order, trxId
        // first, must match the Index entry in onValidateSchema.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pending_transactions_providerTrxId_provider` ON `pending_transactions` (`providerTrxId`, `provider`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_outgoing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `category` TEXT NOT NULL, `trxId` TEXT NOT NULL, `amountBdt` TEXT NOT NULL, `counterpartyMsisdn` TEXT, `feeBdt` TEXT, `balanceAfterBdt` TEXT, `rawSenderId` TEXT NOT NULL, `smsReceivedAtIso` TEXT NOT NULL, `simSlot` INTEGER, `status` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL, `smsBody` TEXT)");
        // Here provider comes first, the reverse of the pending_transactions index, and the
        // validation list repeats that order.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pending_outgoing_provider_trxId` ON `pending_outgoing` (`provider`, `trxId`)");
        // This index is not unique, so many rows may share a status and creation time.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_outgoing_status_createdAt` ON `pending_outgoing` (`status`, `createdAt`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `failed_parses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `sender` TEXT NOT NULL, `body` TEXT, `failureStage` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // This index is not unique; many failed parses may share a createdAt value.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failed_parses_createdAt` ON `failed_parses` (`createdAt`)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // INSERT OR REPLACE overwrites the single master row, so running this again still leaves
        // one identity value.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af4a4018ba3fc3b1f1658af2a24ef687')");
      }

      // Drops all three tables, then tells each registered callback that a destructive migration
      // happened.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pending_transactions`");
        db.execSQL("DROP TABLE IF EXISTS `pending_outgoing`");
        db.execSQL("DROP TABLE IF EXISTS `failed_parses`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so each callback's onCreate sees the tables in
        // place.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker started before the user callbacks run, so those
        // callbacks work on a database that is already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration, because this schema declares no FTS tables or views.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the three tables in turn and returns at the first mismatch, naming the table and
      // printing the expected and found TableInfo. The result is valid only when all three match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 15 is the column count of pending_transactions, from id through
        // balanceAfterBdt. A column added to the CREATE TABLE without an entry here makes
        // TableInfo.read find one column more, so validation fails.
        final HashMap<String, TableInfo.Column> _columnsPendingTransactionEntity = new HashMap<String, TableInfo.Column>(15);
        // The arguments are the name, the SQL type, notNull, the primary key position (1 for id, 0
        // for every other column), no default value, and entity origin.
        _columnsPendingTransactionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("providerTrxId", new TableInfo.Column("providerTrxId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("amountBdt", new TableInfo.Column("amountBdt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches the missing NOT NULL on senderMsisdn in the CREATE TABLE.
        _columnsPendingTransactionEntity.put("senderMsisdn", new TableInfo.Column("senderMsisdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("rawSenderId", new TableInfo.Column("rawSenderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("smsReceivedAtIso", new TableInfo.Column("smsReceivedAtIso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("simSlot", new TableInfo.Column("simSlot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("smsBody", new TableInfo.Column("smsBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("feeBdt", new TableInfo.Column("feeBdt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTransactionEntity.put("balanceAfterBdt", new TableInfo.Column("balanceAfterBdt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys; none of the three tables references another.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingTransactionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingTransactionEntity = new HashSet<TableInfo.Index>(1);
        // true marks the index unique; the column list and its ASC orders must follow the CREATE
        // INDEX column order.
        _indicesPendingTransactionEntity.add(new TableInfo.Index("index_pending_transactions_providerTrxId_provider", true, Arrays.asList("providerTrxId", "provider"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPendingTransactionEntity = new TableInfo("pending_transactions", _columnsPendingTransactionEntity, _foreignKeysPendingTransactionEntity, _indicesPendingTransactionEntity);
        // Reads the table's actual columns and indexes from the open database, for comparison by
        // equals.
        final TableInfo _existingPendingTransactionEntity = TableInfo.read(db, "pending_transactions");
        if (!_infoPendingTransactionEntity.equals(_existingPendingTransactionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_transactions(com.jaldaren.paymon.data.PendingTransactionEntity).\n"
                  + " Expected:\n" + _infoPendingTransactionEntity + "\n"
                  + " Found:\n" + _existingPendingTransactionEntity);
        }
        // Capacity 16 is the column count of pending_outgoing, id through smsBody.
        final HashMap<String, TableInfo.Column> _columnsPendingOutgoingEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsPendingOutgoingEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("trxId", new TableInfo.Column("trxId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("amountBdt", new TableInfo.Column("amountBdt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("counterpartyMsisdn", new TableInfo.Column("counterpartyMsisdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("feeBdt", new TableInfo.Column("feeBdt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("balanceAfterBdt", new TableInfo.Column("balanceAfterBdt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("rawSenderId", new TableInfo.Column("rawSenderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("smsReceivedAtIso", new TableInfo.Column("smsReceivedAtIso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("simSlot", new TableInfo.Column("simSlot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingOutgoingEntity.put("smsBody", new TableInfo.Column("smsBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingOutgoingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingOutgoingEntity = new HashSet<TableInfo.Index>(2);
        _indicesPendingOutgoingEntity.add(new TableInfo.Index("index_pending_outgoing_provider_trxId", true, Arrays.asList("provider", "trxId"), Arrays.asList("ASC", "ASC")));
        // The second index of this table, and not unique, so false; two entries make the set's
        // capacity 2.
        _indicesPendingOutgoingEntity.add(new TableInfo.Index("index_pending_outgoing_status_createdAt", false, Arrays.asList("status", "createdAt"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPendingOutgoingEntity = new TableInfo("pending_outgoing", _columnsPendingOutgoingEntity, _foreignKeysPendingOutgoingEntity, _indicesPendingOutgoingEntity);
        final TableInfo _existingPendingOutgoingEntity = TableInfo.read(db, "pending_outgoing");
        if (!_infoPendingOutgoingEntity.equals(_existingPendingOutgoingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_outgoing(com.jaldaren.paymon.data.PendingOutgoingEntity).\n"
                  + " Expected:\n" + _infoPendingOutgoingEntity + "\n"
                  + " Found:\n" + _existingPendingOutgoingEntity);
        }
        // Capacity 6 is the column count of failed_parses.
        final HashMap<String, TableInfo.Column> _columnsFailedParseEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsFailedParseEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedParseEntity.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedParseEntity.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedParseEntity.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedParseEntity.put("failureStage", new TableInfo.Column("failureStage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedParseEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedParseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedParseEntity = new HashSet<TableInfo.Index>(1);
        _indicesFailedParseEntity.add(new TableInfo.Index("index_failed_parses_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoFailedParseEntity = new TableInfo("failed_parses", _columnsFailedParseEntity, _foreignKeysFailedParseEntity, _indicesFailedParseEntity);
        final TableInfo _existingFailedParseEntity = TableInfo.read(db, "failed_parses");
        if (!_infoFailedParseEntity.equals(_existingFailedParseEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "failed_parses(com.jaldaren.paymon.data.FailedParseEntity).\n"
                  + " Expected:\n" + _infoFailedParseEntity + "\n"
                  + " Found:\n" + _existingFailedParseEntity);
        }
        // Reached only when none of the three tables differed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "af4a4018ba3fc3b1f1658af2a24ef687", "af4a4018ba3fc3b1f1658af2a24ef687");
    // config.name is the file name given to Room.databaseBuilder in AppDatabase.get; the helper is
    // built with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
    // watches only the named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names are those of the CREATE TABLE statements; a table left out here is not watched
    // for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pending_transactions", "pending_outgoing", "failed_parses");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pending_transactions`");
      _db.execSQL("DELETE FROM `pending_outgoing`");
      _db.execSQL("DELETE FROM `failed_parses`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, whether or not the deletes succeeded; the
      // checkpoint moves WAL pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's own transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to the converter classes its implementation lists; Room checks these against
    // the converters given to its builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PendingTransactionDao.class, PendingTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingOutgoingDao.class, PendingOutgoingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FailedParseDao.class, FailedParseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs, because the database is still at version 1.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so Room has no automatic migration to run for any version step.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked creation: the unlocked read is the fast path, and the null check is repeated
  // inside the lock, so two threads racing here still share one instance.
  @Override
  public PendingTransactionDao pendingTransactionDao() {
    if (_pendingTransactionDao != null) {
      return _pendingTransactionDao;
    } else {
      synchronized(this) {
        if(_pendingTransactionDao == null) {
          _pendingTransactionDao = new PendingTransactionDao_Impl(this);
        }
        return _pendingTransactionDao;
      }
    }
  }

  // Same double-checked pattern as pendingTransactionDao, for the pending_outgoing table.
  @Override
  public PendingOutgoingDao pendingOutgoingDao() {
    if (_pendingOutgoingDao != null) {
      return _pendingOutgoingDao;
    } else {
      synchronized(this) {
        if(_pendingOutgoingDao == null) {
          _pendingOutgoingDao = new PendingOutgoingDao_Impl(this);
        }
        return _pendingOutgoingDao;
      }
    }
  }

  // Same double-checked pattern, for the failed_parses table.
  @Override
  public FailedParseDao failedParseDao() {
    if (_failedParseDao != null) {
      return _failedParseDao;
    } else {
      synchronized(this) {
        if(_failedParseDao == null) {
          _failedParseDao = new FailedParseDao_Impl(this);
        }
        return _failedParseDao;
      }
    }
  }
}
