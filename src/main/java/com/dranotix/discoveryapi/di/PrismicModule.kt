/*
 * Wires the Prismic HTTP stack into Koin. An OkHttp client with body logging and the platform
 * header feeds a Retrofit instance on the web base URL with Gson conversion, and that Retrofit
 * creates the PrismicService. The named qualifiers make the Retrofit binding pick this exact
 * client and the service pick this exact Retrofit.
 */
package com.dranotix.discoveryapi.di

import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.discoveryapi.PrismicInterceptor
import com.dranotix.prismic.PrismicService
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val prismicModule = module {
    // These are factories, so each lookup builds a new client, Retrofit and service.
    factory(named(PRISMIC_HTTP_CLIENT)) {  providePrismicOkHttpClient(get()) }
    factory(named(PRISMIC)) { providePrismicRetrofit(get(named(PRISMIC_HTTP_CLIENT)), get()) }
    factory { providePrismicApiService(get(named(PRISMIC))) }
}

fun providePrismicOkHttpClient(prismicInterceptor: PrismicInterceptor): OkHttpClient {
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = HttpLoggingInterceptor.Level.BODY
    // Interceptors run in the order added, so the logger sees the request before the platform
    // header is attached.
    return OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(prismicInterceptor)
        .build()
}

private fun providePrismicRetrofit(okHttpClient: OkHttpClient, apiEndPoint: ApiEndPointProvider): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiEndPoint.webBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

private fun providePrismicApiService(@Named(PRISMIC) retrofit: Retrofit): PrismicService {
    return retrofit.create(PrismicService::class.java)
}

const val PRISMIC_HTTP_CLIENT = "prismicOkHttpClient"
const val PRISMIC = "prismic"
