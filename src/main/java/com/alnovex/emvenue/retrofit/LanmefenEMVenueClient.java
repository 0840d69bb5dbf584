/*
 * Builds Retrofit instances for a given base address. Each gets its own new OkHttp client with a
 * one-minute connect timeout, sixty-second read and write timeouts, and the agent interceptor.
 */
package com.alnovex.emvenue.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients of the venue backend: JSON bodies, or plain text bodies.
 */
public class LanmefenEMVenueClient {
    private static OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Emvenue/1.0.30-is7-SNAPSHOT"))
                .build();
    }

    /**
     * Scalars is registered first, so plain String and primitive bodies use it, and every other
     * type falls through to Gson.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Only scalar bodies can be converted; any other body type has no converter.
     */
    public static Retrofit getStringClient(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }
}
