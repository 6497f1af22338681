package com.jaldaren.paymon.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's Room database. Nothing generates code here, so AppDatabase_Impl is written by hand
 * the way Room would generate it.
 */
@Database(
    entities = [PendingTransactionEntity::class, PendingOutgoingEntity::class, FailedParseEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pendingTransactionDao(): PendingTransactionDao

    abstract fun pendingOutgoingDao(): PendingOutgoingDao

    abstract fun failedParseDao(): FailedParseDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /** One database per process, built on first use from the application context. */
        fun get(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "paymon.db")
                    .build()
                    .also { instance = it }
            }
    }
}
