package com.galveno.airquality.data.source.remote

import android.content.Context

import com.galveno.airquality.data.model.AirQualityInfo
import com.galveno.airquality.data.source.AirQualityDataSource
import com.galveno.airquality.retrofit.RetrofitInterface
import com.galveno.airquality.retrofit.body.CityFeedBody
import com.galveno.buzz.R

import java.util.logging.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AirQualityRemoteDataSource : AirQualityDataSource {

    override fun loadAirQualityInfo(context: Context, callback: AirQualityDataSource.LoadTasksCallback, cityName: String?,
                                    latitude: Double, longitude: Double) {
        val ri = RetrofitInterface.Factory.create()
        // WAQI answers with the station nearest to the device. The result is delivered only
        // through the callback, never returned.
        ri.requestCityFeed(latitude, longitude, context.resources.getString(R.string.token)).enqueue(object: Callback<CityFeedBody> {
            override fun onFailure(call: Call<CityFeedBody>, t: Throwable) {
                Logger.getLogger("onFailure").info("Fail" + t.toString() + call.toString())
                // A network failure reports null, the same as a response without data.
                callback.onTasksLoaded(null)
            }

            override fun onResponse(call: Call<CityFeedBody>, response: Response<CityFeedBody>) {
                // Only the status code is logged, the network response would show the token in its URL
                Logger.getLogger("onResponse").info("onResponse : " + response.body()+"/"+response.raw().networkResponse()?.code())
                // An HTTP error has no body: reported as null, like a failure.
                response.body()?.let { parseJsonToAirQualityInfo(it, callback, cityName) } ?: callback.onTasksLoaded(null)
            }

        })
        // This separate call is built only to read its request for logging, and is never enqueued.
        val request = ri.requestCityFeed(latitude, longitude, context.resources.getString(R.string.token)).request()
        // The token query parameter is left out of the logged request
        Logger.getLogger("loadAirQualityInfo").info(request.newBuilder().url(request.url().newBuilder().removeAllQueryParameters("token").build()).build().toString())
    }

    /**
     * Reports null when the body has no data object. Throws if cityName is null.
     */
    internal fun parseJsonToAirQualityInfo(response: CityFeedBody, callback: AirQualityDataSource.LoadTasksCallback, cityName: String?) {
        response.data?.let {
            // Missing particle readings are stored as -1
            val airQualityInfo = AirQualityInfo(null, it.aqi, it.city.name, it.city.url, it.iaqi?.pm10?.v ?: -1, it.iaqi?.pm25?.v ?: -1, it.time.s, cityName!!)
            Logger.getLogger("parseJsonToAirQualityInfo").info("onResponse : " + airQualityInfo)
            callback.onTasksLoaded(airQualityInfo)
        } ?: let {
            callback.onTasksLoaded(null)
        }
    }

    override fun insertAirQualityInfo(airQualityInfo: AirQualityInfo) {

        // Not required for the remote data source
    }
}
