/*
 * Each getter builds a new Retrofit and service on every call, against the proxy URL as it reads
 * at that moment.
 */
package com.alnovex.initv2.retrofit;

import android.content.Context;

import com.alnovex.emvenue.retrofit.VenueApiUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The proxy's services: basePath holds %s for the app id; apiService reads bodies as text,
 * gSonAPIService reads JSON and raw streams.
 */
public class LanmefenProxyApiUtils {
    private final String basePath;

    public LanmefenProxyApiUtils(Context context) {
        // A VenueApiUtils is built from the context before getProxyUrl is read; the instance
        // itself is not kept.
        new VenueApiUtils(context);
        // Example: a proxy URL of P/ gives the basePath P/%s/, and formatting that with "42" gives
        // P/42/.
        basePath = VenueApiUtils.getProxyUrl() + "%s/";
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * Retrofit rejects a base URL that does not end in '/', so the proxy URL must end with one.
     */
    public LanmefenProxyApiServices getApiService() {
        return new Retrofit.Builder().baseUrl(VenueApiUtils.getProxyUrl())
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(LanmefenProxyApiServices.class);
    }

    public LanmefenProxyApiServices getGSonAPIService() {
        return new Retrofit.Builder().baseUrl(VenueApiUtils.getProxyUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(LanmefenProxyApiServices.class);
    }
}
