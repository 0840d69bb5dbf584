/*
 * Builds the Koin module that supplies a shared OkHttp client builder and a Retrofit builder
 * resolved from it through get(). The OkHttp builder carries an interceptor that rebuilds every
 * outgoing request with a fixed header set, passing it through an instrumentation wrapper before
 * it proceeds.
 */
package com.dranotix.tickets.newarchitecture.core.network

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.dranotix.tickets.util.LocaleHelper
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun coreNetworkModule(
    baseUrl: String,
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): Module = module {
    single { provideOkHttpClientBuilder(formattedSdkVersion, consumerApiKey, userAgent) }
    single { provideRetrofitBuilder(get(), baseUrl) }
}

private fun provideRetrofitBuilder(
    okHttpClient: OkHttpClient.Builder,
    baseUrl: String
): Retrofit.Builder {
    // The client is built once, at this call, so anything added to the shared OkHttp builder
    // afterwards does not reach this Retrofit builder.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient.build())
}

private fun provideOkHttpClientBuilder(
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): OkHttpClient.Builder {
    // Headers are rebuilt on each request, so Accept-Language follows the current locale;
    // headers() replaces every header the request already carried, and the SDK header value gets
    // the "Android v" prefix here.
    val interceptor = Interceptor { chain ->
        return@Interceptor chain.proceed(OkHttp3Instrumentation.build(chain.request().newBuilder()
            .headers(buildHeaders("Android v$formattedSdkVersion", consumerApiKey, userAgent))))
    }

    return OkHttpClient.Builder()
        .addInterceptor(interceptor)
}

private fun buildHeaders(
    formattedSdkVersion: String,
    consumerApiKey: String,
    userAgent: String
): Headers {

    return Headers.Builder()
        .add("Content-Type", "application/json")
        .add("Accept", "application/vnd.amgr.v1.2+json")
        .add("Accept-Language", getAcceptLanguageHeader())
        .add("X-Tmx-Client-SDK", formattedSdkVersion)
        .add("X-API-Key", consumerApiKey)
        .add("User-Agent", userAgent)
        .build()
}

private fun getAcceptLanguageHeader(): String = LocaleHelper.getAcceptLanguageHeader()
