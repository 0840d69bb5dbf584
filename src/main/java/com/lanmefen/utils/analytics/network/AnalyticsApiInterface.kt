/*
 * A Retrofit interface with one POST that sends a LogEvent as the request body and returns the
 * SDK's own NetworkRequest wrapper.
 */
package com.lanmefen.utils.analytics.network

import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.network.NetworkRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The cards service's event log, relative to the CARDS domain.
 */
interface AnalyticsApiInterface {
    @Headers("Accept: application/json")
    @POST("v3/LogEventService")
    fun getLogEvent(@Body event: LogEvent): NetworkRequest<Any>
}
