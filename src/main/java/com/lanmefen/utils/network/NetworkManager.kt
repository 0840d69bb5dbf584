/*
 * Builds one Retrofit service proxy for the given interface on an OkHttp client that carries host,
 * logging and agent interceptors. Its converter factory wraps the Gson, SimpleXml and scalar
 * converters. The proxy is created at construction, but setBaseUrl must run before client is read,
 * because that is where the real host reaches the host interceptor.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.analytics.NetworkObserver
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * A wrapper around a retrofit call to make one's life a bit easier.
 * Helps with setting basic functionality, custom converters, and does a great job making one's life easier
 *
 */
class NetworkManager<T>(service: Class<T>, moduleInfo: String) {
    private val hostInterceptor = HostInterceptor()
    private val loggingInterceptor = LoggingInterceptor()
    private val agentInterceptor = AgentInterceptor(moduleInfo)
    /**
     * Only a successful setBaseUrl clears this flag, and the client getter checks it.
     */
    private var hostNeedsInit = true
    private val retrofitService: T


    init {

        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(this.hostInterceptor)
            .addInterceptor(this.loggingInterceptor)
            .addInterceptor(agentInterceptor)

        // Retrofit will not build without a base URL, so a fixed localhost value fills that slot
        // and the real host goes to hostInterceptor later.
        val builder = Retrofit.Builder()
            .baseUrl("http://localhost/") //set a default for our initial constructor
            .client(okHttpBuilder.build())
            .addConverterFactory(
                FlexibleConverterFactory(
                    GsonConverterFactory.create(),
                    SimpleXmlConverterFactory.create(),
                    ScalarsConverterFactory.create()
                )
            )
            .addCallAdapterFactory(CallAdapterFactory.create())

        // The proxy is created only once, and later setBaseUrl calls do not rebuild it.
        this.retrofitService = builder.build().create(service)
    }


    fun setNetworkObserver(observer: NetworkObserver) {
        // This is called on the LoggingInterceptor class rather than on the loggingInterceptor
        // field, so it is not tied to this manager's instance.
        LoggingInterceptor.setObserver(observer)
    }

    fun setBaseUrl(baseUrl: String) {
        // Only an empty string is rejected, and any other value is passed to hostInterceptor as
        // given.
        if (baseUrl.isEmpty()) {
            throw IllegalArgumentException("Must set a valid base url, including scheme and trailing /")
        }
        hostInterceptor.host = baseUrl
        hostNeedsInit = false
    }

    val client: T
        get() {
            // Throws rather than returning a client whose host was never set.
            if (hostNeedsInit) {
                throw NullPointerException("The base url must be set up before accessing the client")
            }
            return retrofitService
        }
}
