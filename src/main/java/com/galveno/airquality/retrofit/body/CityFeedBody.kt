/*
 * Gson target for the feed reply: status and data sit at the top level, and data nests the index,
 * time, station and per-pollutant readings.
 */
package com.galveno.airquality.retrofit.body

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a reply without data leaves data null.
 */
class CityFeedBody(
        @SerializedName("status") var status: String? = null,

        @SerializedName("data") var data: Data? = null
) {

    override fun toString(): String {
        return "CityFeedBody(status=$status, data=$data)"
    }

    data class Data(
            val idx: Int,
            val aqi: Int,
            val time: Time,
            val city: City,
            val iaqi: Iaqi)

    data class Time(
            val s: String,
            //Time zone
            val tz: String
    )

    data class City(
            //Station name
            val name: String,
            val url: String
    )

    data class Iaqi(
            // Fine particle matter (<2.5µm)
            val  pm25: IaqiInfo,
            // Particulate matter (<10µm)
            val pm10: IaqiInfo
    )

    /**
     * v holds the reading for one pollutant.
     */
    data class IaqiInfo(
            val v: Int
    )

}
