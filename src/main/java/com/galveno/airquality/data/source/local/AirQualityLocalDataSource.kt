package com.galveno.airquality.data.source.local

import android.content.Context
import com.galveno.airquality.data.model.AirQualityInfo
import com.galveno.airquality.data.source.AirQualityDataSource
import com.galveno.airquality.data.source.local.dao.AirQualityInfoDao
import com.galveno.airquality.util.AppExecutors

/**
 * The Room cache of readings. Reads and writes run on the disk executor, since Room refuses the
 * main thread; the callback is answered on the main thread, with null when nothing is stored.
 */
class AirQualityLocalDataSource private constructor(
    private val appExecutors: AppExecutors,
    private val airQualityInfoDao: AirQualityInfoDao
) : AirQualityDataSource {

    override fun loadAirQualityInfo(context: Context, callback: AirQualityDataSource.LoadTasksCallback, cityName: String?, latitude: Double, longitude: Double) {
        appExecutors.diskIO.execute {
            // Room's Impl returns null for an empty table, which the Kotlin signature does not say.
            val info: AirQualityInfo? = airQualityInfoDao.getInfo()
            appExecutors.mainThread.execute { callback.onTasksLoaded(info) }
        }
    }

    override fun insertAirQualityInfo(airQualityInfo: AirQualityInfo) {
        appExecutors.diskIO.execute { airQualityInfoDao.insertInfo(airQualityInfo) }
    }

    companion object {
        private var INSTANCE: AirQualityLocalDataSource? = null

        /** The arguments are used only on the first call; later calls return the same instance. */
        @JvmStatic
        fun getInstance(appExecutors: AppExecutors, airQualityInfoDao: AirQualityInfoDao): AirQualityLocalDataSource {
            return INSTANCE ?: synchronized(AirQualityLocalDataSource::class.java) {
                INSTANCE ?: AirQualityLocalDataSource(appExecutors, airQualityInfoDao).also { INSTANCE = it }
            }
        }
    }
}
