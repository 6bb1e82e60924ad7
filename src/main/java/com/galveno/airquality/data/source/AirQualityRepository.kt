/*
 * Serves an air-quality reading from the local source first and falls back to the remote source. A
 * local row is used only when it is non-null, its createAt passes CommonUtils.compareWithin2Hours,
 * and its cityName equals a non-blank current city. Otherwise the remote source is asked, and any
 * non-null result is written back through the local source before the caller is notified. Results
 * reach the caller only through the callback passed in. A single shared instance is kept in the
 * companion object.
 */
package com.galveno.airquality.data.source

import android.content.Context

import com.galveno.airquality.data.model.AirQualityInfo
import com.galveno.airquality.util.CommonUtils

import java.util.logging.Logger

class AirQualityRepository(private val airQualityRemoteDataSource: AirQualityDataSource,
                           private val airQualityLocalDataSource: AirQualityDataSource)
    : AirQualityDataSource {

    override fun loadAirQualityInfo(context: Context, callback: AirQualityDataSource.LoadTasksCallback, cityName: String?,
                                    latitude: Double, longitude: Double) {

        Logger.getLogger("repo").info("city " + cityName)

        airQualityLocalDataSource.loadAirQualityInfo(context, object : AirQualityDataSource.LoadTasksCallback {
            override fun onTasksLoaded(info: AirQualityInfo?) {

                Logger.getLogger(" v").info("info " + info + " / \n " + cityName)

                // A null local row, or one that fails the time check, goes straight to the remote
                // source.
                if (info != null && CommonUtils.compareWithin2Hours(context, info.createAt)) {
                    // Even a recent row is refetched when the city differs, for example cached "A"
                    // with current "B", or with a null current city.
                    if (compareLocation(info.cityName, cityName)) {
                        callback.onTasksLoaded(info)
                    } else {
                        getAirQualityFromRemoteDataSource(context, callback, cityName, latitude, longitude)
                    }
                } else {
                    getAirQualityFromRemoteDataSource(context, callback, cityName, latitude, longitude)
                }
            }
        }, cityName, latitude, longitude)
    }

    private fun compareLocation(dbCityName: String, currentCityName: String?): Boolean {
        // A null or blank current city never matches, so without a known city the cache is never
        // used.
        return if (!currentCityName.isNullOrBlank()) dbCityName == currentCityName else false
    }

    private fun getAirQualityFromRemoteDataSource(context: Context, callback: AirQualityDataSource.LoadTasksCallback,
                                                  cityName: String?, latitude: Double, longitude: Double) {
        airQualityRemoteDataSource.loadAirQualityInfo(context, object : AirQualityDataSource.LoadTasksCallback {
            override fun onTasksLoaded(info: AirQualityInfo?) {
                if (info != null) {
                    Logger.getLogger("getAirQualityFromRemoteDataSource").info("info " + info)
                    // Writing to the local source before notifying the caller keeps the cache
                    // current for the next load.
                    refreshLocalDataSource(info)
                    callback.onTasksLoaded(info)
                } else {
                    // A failed remote load is reported as null, and the earlier local row, even if
                    // only stale, is not offered instead.
                    callback.onTasksLoaded(null)
                }
            }
        }, cityName, latitude, longitude)
    }

    private fun refreshLocalDataSource(info: AirQualityInfo) {
        Logger.getLogger("refreshLocalDataSource").info("info " + info)
        airQualityLocalDataSource.insertAirQualityInfo(info)
    }

    override fun insertAirQualityInfo(airQualityInfo: AirQualityInfo) {
        Logger.getLogger("insertAirQualityInfo").info("info " + airQualityInfo)
        airQualityLocalDataSource.insertAirQualityInfo(airQualityInfo)
    }

    companion object {

        private var INSTANCE: AirQualityRepository? = null

        @JvmStatic
        fun getInstance(airQualityRemoteDataSource: AirQualityDataSource,
                        airQualityLocalDataSource: AirQualityDataSource): AirQualityRepository {
            // Once an instance exists, later arguments are ignored. destroyInstance clears the
            // instance so the next call builds a new one from fresh sources.
            if (INSTANCE == null) {
                INSTANCE = AirQualityRepository(airQualityRemoteDataSource, airQualityLocalDataSource)
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
