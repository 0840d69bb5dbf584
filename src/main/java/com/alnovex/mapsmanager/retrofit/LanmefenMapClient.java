/*
 * Builds a Retrofit instance for a base URL on an OkHttp client with a one-minute connect timeout,
 * sixty-second read and write timeouts, an AgentInterceptor given a fixed agent string, and Gson
 * body conversion.
 */
package com.alnovex.mapsmanager.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class LanmefenMapClient {
    /**
     * Each call builds a new client and Retrofit object; nothing is cached between calls.
     */
    public static Retrofit getClient(String baseUrl) {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Maps/1.0.30-is7-SNAPSHOT"))
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
