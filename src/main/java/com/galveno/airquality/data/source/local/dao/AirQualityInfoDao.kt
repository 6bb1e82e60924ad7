/*
 * Declares Room's read and write access to the air_quality table, mapping rows to AirQualityInfo.
 */
package com.galveno.airquality.data.source.local.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.galveno.airquality.data.model.AirQualityInfo

@Dao
interface AirQualityInfoDao {

    @Query("SELECT * FROM air_quality")
    fun getInfo(): AirQualityInfo

    /**
     * REPLACE overwrites a stored row whose primary key matches the inserted one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInfo(airQualityInfo: AirQualityInfo)
}
