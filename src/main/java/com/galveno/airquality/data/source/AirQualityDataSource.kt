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

    fun loadAirQualityInfo(context: Context, callback: LoadTasksCallback, cityName: String?)

    fun insertAirQualityInfo(airQualityInfo: AirQualityInfo)
}
