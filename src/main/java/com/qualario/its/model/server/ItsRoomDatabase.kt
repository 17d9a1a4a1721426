package com.qualario.its.model.server

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * With exportSchema false, no schema file is written for this version.
 */
@Database(
    entities = [
        Companies::class,
        Thermographs::class
        ], views = [Master::class], version = 2, exportSchema = false)

abstract class ItsRoomDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that an instance set by one thread is seen by threads reading it outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: ItsRoomDatabase? = null

        /** Version 1 had master as a table; a destructive migration's DROP VIEW fails on it. */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS master")
                db.execSQL("CREATE VIEW `master` AS ${Master.QUERY}")
            }
        }

        fun getDatabase(context: Context): ItsRoomDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // A version bump with no migration drops and recreates every table, which loses
                // all stored companies and thermographs.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context,
                    ItsRoomDatabase::class.java,
                    "its_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }

    abstract fun companiesDao(): CompaniesDAO

    abstract fun thermographsDao(): ThermographsDAO
}
