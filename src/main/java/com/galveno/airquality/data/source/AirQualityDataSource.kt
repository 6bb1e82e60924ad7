package com.galveno.airquality.data.source

import android.content.Context

import com.galveno.airquality.data.model.AirQualityInfo

interface AirQualityDataSource {

    interface LoadTasksCallback {

        /**
         * Receives null when no record is found; the repository passes a remote null straight
         * through.
         */
        fun onTasksLoaded(info: AirQualityInfo?)
    }

    /** latitude and longitude are the device's: the remote source asks for the station nearest to them. */
    fun loadAirQualityInfo(context: Context, callback: LoadTasksCallback, cityName: String?, latitude: Double, longitude: Double)

    fun insertAirQualityInfo(airQualityInfo: AirQualityInfo)
}
