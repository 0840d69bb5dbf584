/*
 * Retrofit declarations. The beacon list comes from a full URL given per call, as raw text. The
 * geofences come from the base URL and are parsed into EmkitGeoFence objects.
 */
package com.alnovex.emkitproximity.retrofit;

import com.alnovex.emkitproximity.holder.EmkitGeoFence;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The venue's beacon and geofence lists.
 */
public interface ApiInterface {
    /** The beacon list at the venue's beacons URL (the API key already appended to it). */
    @GET
    Call<String> getBeaconList(@Url String beaconsUrl, @Header("Content-Type") String contentType);

    /**
     * Resolved against the Retrofit base URL with emkit_api_key as a query parameter; a null key
     * drops that parameter.
     */
    @GET("geofences")
    Call<ArrayList<EmkitGeoFence>> getGeoFenceDetails(@Query("emkit_api_key") String apiKey);
}
