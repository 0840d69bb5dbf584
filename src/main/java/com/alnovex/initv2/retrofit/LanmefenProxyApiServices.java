/*
 * Generic proxy calls where the caller supplies the URL, query map and header map on every
 * request. Responses come back as text or, for PDFs, as a raw stream.
 */
package com.alnovex.initv2.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LanmefenProxyApiServices {
    @GET
    Call<String> getResponseFromGET(@Url String url, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers);

    @POST
    Call<String> getResponseFromPOST(@Url String url, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @PUT
    Call<String> getResponseFromPUT(@Url String url, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers, @Body String body);

    @Streaming
    @GET
    Call<ResponseBody> getPDFResponseFromGET(@Url String url, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers);
}
