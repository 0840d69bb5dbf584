/*
 * Builds Retrofit instances for the identity services. Each call creates a new OkHttpClient and a
 * new Retrofit for the given base URL. Both use the same timeouts and the same agent interceptor.
 * getClient registers the Gson and scalars converters, while getStringClient registers only
 * scalars.
 */
package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object LanmefenIdentityClient {

    /**
     * Holds the instance built most recently. Each call overwrites it before returning it, so no
     * earlier instance is reused.
     */
    private var retrofit: Retrofit? = null

    /**
     * One minute, the same span as the 60-second read and write timeouts.
     */
    private const val CONNECT_TIMEOUT_MINUTES: Long = 1 // connect timeout
    private const val IO_TIMEOUT_SECONDS = 60 // read and write timeout

    @JvmStatic
    fun getClient(baseUrl: String): Retrofit? {

        val okClient = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .readTimeout(IO_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0.30-is7-SNAPSHOT"))
                .build()

        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()

        return retrofit
    }

    /**
     * With only the scalars converter, services built from this instance can declare only String,
     * primitive or boxed request and response bodies.
     */
    fun getStringClient(baseUrl: String): Retrofit? {
        val okClient = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .readTimeout(IO_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor("Identity/1.0.30-is7-SNAPSHOT"))
                .build()

        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()

        return retrofit
    }

}
