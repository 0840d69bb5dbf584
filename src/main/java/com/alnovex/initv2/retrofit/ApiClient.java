/*
 * Builds a Retrofit client with Gson conversion against the venue base URL.
 */
package com.alnovex.initv2.retrofit;

import com.alnovex.emvenue.retrofit.VenueApiUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the venue backend (the base URL that VenueApiUtils chose for the variant).
 */
public class ApiClient {
    /**
     * Builds a fresh Retrofit on every call and reads the base URL each time, so a changed URL
     * applies to the next client.
     */
    public static Retrofit getVenueClient() {
        return new Retrofit.Builder().baseUrl(VenueApiUtils.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
