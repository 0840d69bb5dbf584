/*
 * Builds, inside each TMDiscoveryAPI scope, a chain that ends in a PromotedAdService. The
 * interceptor feeds the OkHttpClient, the client feeds Retrofit, and Retrofit creates the service.
 * Each link looks up the previous one by its string qualifier. Every binding is scoped, so there
 * is one instance of each per scope.
 */
package com.dranotix.promoted.usecase.di

import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.promoted.PromotedAdService
import com.dranotix.promoted.TMPromotedAdInterceptor
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val promotedAdLinkUseCase = module {
    scope<TMDiscoveryAPI> {
        // Both constructor arguments are resolved by type from the graph, so bindings for them
        // must exist wherever this scope is opened.
        scoped<TMPromotedAdInterceptor> (named("PROMOTEDADINTERCEPTOR")){
            TMPromotedAdInterceptor(
                get(),
                get()
            )
        }

        // The qualifier keeps this client apart from any other OkHttpClient binding of the same
        // type.
        scoped<OkHttpClient>(named("PROMOTEDCLIENT")) {
            provideOkHttpClient( promotedAdInterceptor = get(named("PROMOTEDADINTERCEPTOR")))
        }

        scoped<Retrofit>(named("PROMOTEDRETROFIT")) {
            providePromotedRetrofit(get(named("PROMOTEDCLIENT")))
        }

        // Bound without a qualifier, so callers inject the service by type alone.
        scoped {
            providePromotedService(retrofit = get(named("PROMOTEDRETROFIT")))
        }
    }
}

fun provideOkHttpClient(
    promotedAdInterceptor: TMPromotedAdInterceptor,
): OkHttpClient {
    val loggingInterceptor =  HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    val client = OkHttpClient.Builder()

    // Every request made through this client passes through the promoted-ad interceptor.
    client.addInterceptor(promotedAdInterceptor)

    return client.build()
}

private fun providePromotedRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // Gson turns responses into the types declared on PromotedAdService.
    return Retrofit.Builder()
        .baseUrl("https://adclick.g.doubleclick.net/") //Base URL
        .client(okHttpClient)
        .addConverterFactory(
            GsonConverterFactory.create()
        ) //Gson parse Factory
        .build()
}

private fun providePromotedService(@Named("PROMOTEDRETROFIT") retrofit: Retrofit): PromotedAdService =
    retrofit.create(PromotedAdService::class.java)
