/*
 * Lazily builds one shared Retrofit client and RetrofitService, under the class lock, when
 * getInstance is first called. The base URL is the news.server.url system property or the default,
 * and responses are decoded as XML.
 */
package com.galveno.buzz.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitManager {

    private static RetrofitService mInstance;
    private static Retrofit retrofit;

    public static RetrofitService getInstance() {
        synchronized (RetrofitManager.class) {
            if (mInstance == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("news.server.url", "https://news.google.com"))
                        .addConverterFactory(SimpleXmlConverterFactory.create())
                        .build();
                mInstance = retrofit.create(RetrofitService.class);
            }
        }

        return mInstance;
    }

    /**
     * Returns null until getInstance has been called once.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
