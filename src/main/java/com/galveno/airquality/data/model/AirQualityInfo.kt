package com.galveno.airquality.data.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "air_quality")
data class AirQualityInfo(@PrimaryKey(autoGenerate = true)
                          @ColumnInfo(name = "id") var id: Long?,
                          @ColumnInfo(name = "aqi") var aqi: Int,
                          @ColumnInfo(name = "name") var name: String,
                          @ColumnInfo(name = "url") var url: String,
                          @ColumnInfo(name = "pm_10") var pm10: Int?,
                          @ColumnInfo(name = "pm_25") var pm25: Int?,
                          @ColumnInfo(name = "create_at") var createAt: String,
                          @ColumnInfo(name = "city_name") var cityName: String
) {
    /**
     * Declared outside the constructor, so it is a stored column but is left out of the data
     * class's equals, hashCode, copy and toString.
     */
    @ColumnInfo(name = "completed")
    var isCompleted: Boolean = false

    val isEmpty: Boolean
        get() = name.isEmpty() && url.isEmpty()
}
