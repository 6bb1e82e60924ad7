/*
 * Declares two GET calls on the news base URL whose XML responses decode into Rss: one fetches the
 * feed for a language, region and edition, and the other searches it by query.
 */
package com.galveno.buzz.retrofit;

import com.galveno.buzz.retrofit.body.Rss;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitService {

    @GET("/rss")
    Call<Rss> getNews(@Query("hl") String language, @Query("gl") String region, @Query("ceid") String country);

    @GET("/rss/search")
    Call<Rss> searchNews(@Query("q") String query, @Query("hl") String language, @Query("gl") String region, @Query("ceid") String country);

}
