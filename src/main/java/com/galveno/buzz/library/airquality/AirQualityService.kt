/*
 * Contract for fetching air-quality info for the device location and forwarding permission
 * results; the result, possibly null, arrives through Callback.
 */
package com.galveno.buzz.library.airquality

import com.galveno.airquality.data.model.AirQualityInfo

interface AirQualityService {
    fun requestAirQualityInfo(callback: Callback)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun createNowFragment(containerId:Int,isBackStack:Boolean)

    interface Callback {
        fun resultInfo(airQualityInfo: AirQualityInfo?)
    }
}
