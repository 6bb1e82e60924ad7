/*
 * Builds one shared Room database holding the AirQualityInfo table and hands out its DAO; callers
 * go through getInstance, which opens the database on the first call and returns the same object
 * afterwards.
 */
package com.galveno.airquality.data.source.local

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.galveno.airquality.data.model.AirQualityInfo
import com.galveno.airquality.data.source.local.dao.AirQualityInfoDao

@Database(entities = [AirQualityInfo::class], version = 1)
abstract class AirQualityDatabase : RoomDatabase() {

    abstract fun airQualityInfoDao(): AirQualityInfoDao

    companion object {

        private var INSTANCE: AirQualityDatabase? = null

        private val lock = Any()

        fun getInstance(context: Context): AirQualityDatabase {
            // Locking makes concurrent first calls create only one database.
            synchronized(lock) {
                if (INSTANCE == null) {
                    // The application context keeps the instance independent of the caller's
                    // lifetime.
                    INSTANCE = Room.databaseBuilder(context.applicationContext,
                            AirQualityDatabase::class.java, "AirQuality.db")
                            .build()
                }
                return INSTANCE!!
            }
        }
    }
}
