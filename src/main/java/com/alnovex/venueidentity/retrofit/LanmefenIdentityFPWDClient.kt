package com.alnovex.venueidentity.retrofit

import com.lanmefen.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Scalars-only client for the forgot-password calls, built new on each call with the same timeouts
 * and agent header as LanmefenIdentityClient.
 */
object LanmefenIdentityFPWDClient {

    private var retrofit: Retrofit? = null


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
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okClient)
                .build()

        return retrofit
    }
}
