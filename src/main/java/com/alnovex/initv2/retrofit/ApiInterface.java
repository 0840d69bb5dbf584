/*
 * Posts a prebuilt log event body to v3/LogEventService and hands back the raw response.
 */
package com.alnovex.initv2.retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    @Headers("Content-Type: application/json")
    @POST("v3/LogEventService")
    Call<ResponseBody> logEventService(@Body RequestBody body);
}
