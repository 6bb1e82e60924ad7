/*
 * Declares the WAQI geo feed request and builds a Retrofit client for it; create returns a new
 * client on each call, and Gson turns the JSON reply into CityFeedBody.
 */
package com.galveno.airquality.retrofit

import com.galveno.airquality.retrofit.body.CityFeedBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitInterface {

    /**
     * The path renders as /feed/geo:10.3;20.7/ for the coordinates 10.3, 20.7, with the token appended
     * as a query parameter.
     */
    @GET("/feed/geo:{lat};{lng}/?")
    fun  requestCityFeed(@Path("lat") lat: Double,
                         @Path("lng") lng: Double,
                         @Query("token") token: String): Call<CityFeedBody>

    companion object Factory {
        fun create(): RetrofitInterface {
            val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("waqi.server.url", "https://api.waqi.info"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            return retrofit.create(RetrofitInterface::class.java)
        }
    }

}
