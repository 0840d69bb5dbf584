/*
 * Builds Retrofit instances for a given base URL, each on its own OkHttpClient with a one-minute
 * connect timeout, sixty-second read and write timeouts and an AgentInterceptor created from
 * moduleVersion. getClient decodes bodies as JSON through Gson, while getStringClient hands them
 * over as plain strings through the scalars converter. Both write the shared static retrofit field
 * before returning it, so callers should use the returned value.
 */
package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EmCardClient {

    private static String moduleVersion = "Cards/1.0.30-is7-SNAPSHOT";
    /**
     * Holds only the instance built last; every call of either factory replaces it, so its content
     * depends on call order.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {

        // A new client is built on each call, so the Retrofit instances returned here share no
        // connection pool or interceptor instance.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES) // connect timeout
                .readTimeout(60, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(60, TimeUnit.SECONDS) // Write timeout
                .addInterceptor(new AgentInterceptor(moduleVersion)) // Adding Custom Interceptor
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) // converter for JSON
                .build();

        return retrofit;
    }

    public static Retrofit getStringClient(String baseUrl) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES) // connect timeout
                .readTimeout(60, TimeUnit.SECONDS) // socket timeout
                .writeTimeout(60, TimeUnit.SECONDS) // Write timeout
                .addInterceptor(new AgentInterceptor(moduleVersion)) // Adding Custom Interceptor
                .build();
        // The scalars converter returns response bodies as raw String, for callers that parse the
        // text themselves.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create()) // converter for String
                .build();

        return retrofit;
    }
}
