/*
 * Retrofit API that sends a GET to a full URL chosen at each call.
 */
package com.dranotix.promoted

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Reports a promoted ad's impression; TMPromotedAdInterceptor points the request at the ad link.
 */
interface PromotedAdService {
    @GET
    fun getPromotedAdCall(@Url impressionUrl: String): Call<ResponseBody>
}
