package com.alnovex.emkitmanager.emkit.retrofit;

import com.lanmefen.utils.network.AgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for all the retrofit calls to the emkit endpoint.
 */

class EmkitClient {
    /**
     * Builds a new OkHttpClient and Retrofit instance on each call, so nothing is shared between
     * calls. The scalars converter is added before the Gson converter, and Retrofit tries
     * converters in that order, so String bodies are read as plain text and the rest as JSON.
     */
    public static Retrofit getClient(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES) // connect timeout
                .readTimeout(60, TimeUnit.SECONDS)    // socket timeout
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AgentInterceptor("Emkit/1.0.30-is7-SNAPSHOT"))
                .build();

        // baseUrl must be a valid URL ending in "/", or Retrofit.Builder throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }
}
