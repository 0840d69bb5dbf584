/*
 * Retrofit interface for search, transport configuration and a reachability check.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.alnovex.emkitmanager.emkit.model.EmkitTransportConfig;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Smart search and transport configuration of the cards domain.
 */
public interface EmkitApiInterface {
    /**
     * The API key fills the path, and the categories, smart-search flag and query are query
     * parameters. offset and limit page the results: offset 20 with limit 10 asks for the third
     * page of ten.
     */
    @GET("Search/{emkitAPIKey}/v1")
    Call<ResponseBody> getSearchResult(@Query("categories") String categories, @Query("smartSearch") String smartSearch,
                                       @Path("emkitAPIKey") String emkitAPIKey, @Query("q") String query,
                                       @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The body is converted into the empty EmkitTransportConfig type.
     */
    @GET("Transport/config/v1")
    Call<EmkitTransportConfig> getTransportConfig();

    @GET
    Call<String> checkNetworkAvailability(@Url String url);
}
