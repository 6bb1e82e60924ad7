/*
 * Wires an AirQualityRepository from the remote data source object and a local data source built
 * on the app database's DAO and a fresh AppExecutors.
 */
package com.galveno.buzz.library.airquality

import android.content.Context
import com.galveno.airquality.data.source.AirQualityRepository
import com.galveno.airquality.data.source.local.AirQualityDatabase
import com.galveno.airquality.data.source.local.AirQualityLocalDataSource
import com.galveno.airquality.data.source.remote.AirQualityRemoteDataSource
import com.galveno.airquality.util.AppExecutors

class Injection {

    companion object {
        /**
         * [AirQualityRepository] 생성
         */
        fun provideTasksRepository(context: Context): AirQualityRepository {
            val database = AirQualityDatabase.getInstance(context)
            // A new AppExecutors, with its own thread pools, is constructed on every call of this
            // method.
            return AirQualityRepository.getInstance(
                AirQualityRemoteDataSource,
                AirQualityLocalDataSource.getInstance(AppExecutors(), database.airQualityInfoDao())
            )
        }
    }
}
