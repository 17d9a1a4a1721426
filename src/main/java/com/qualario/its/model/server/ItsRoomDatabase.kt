package com.qualario.its.model.server

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * With exportSchema false, no schema file is written for this version.
 */
@Database(
    entities = [
        Companies::class,
        Thermographs::class,
        Master::class
        ], version = 1, exportSchema = false)

abstract class ItsRoomDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that an instance set by one thread is seen by threads reading it outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: ItsRoomDatabase? = null

        fun getDatabase(context: Context): ItsRoomDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // A version bump with no migration drops and recreates every table, which loses
                // all stored companies and thermographs.
                val instance = Room.databaseBuilder(
                    context,
                    ItsRoomDatabase::class.java,
                    "its_database"
                )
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
