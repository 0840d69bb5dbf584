package com.dranotix.category.usecase.di

import com.dranotix.category.CategoryInterceptor
import com.dranotix.category.CategoryService
import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.mapper.CategoryImageMapper
import com.dranotix.discoveryapi.mapper.CategoryMapper
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val categoryUseCaseModule = module {

    // Everything in this block resolves only inside a Koin scope tied to TMDiscoveryAPI, and each
    // scope instance holds its own single copy of each definition.
    scope<TMDiscoveryAPI> {
        scoped { CategoryImageMapper() }
        scoped { CategoryMapper(get()) }
        scoped(named("CATEGORYINTERCEPTOR")) { CategoryInterceptor(get(), get()) }
        // The qualifier strings link a chain of interceptor, then client, then Retrofit, then
        // service, so renaming one means changing its matching get(named(...)) too.
        scoped(named("CATEGORYCLIENT")) { provideOkHttpClient(get(named("CATEGORYINTERCEPTOR"))) as OkHttpClient }
        // The unnamed get() is resolved by type, as an ApiEndPointProvider.
        scoped(named("CATEGORY")) { provideCategoryRetrofit(get(named("CATEGORYCLIENT")), get()) as Retrofit }
        scoped { provideCategoryApiService(get(named("CATEGORY"))) as CategoryService }
    }
}

fun provideOkHttpClient(categoryInterceptor: CategoryInterceptor): OkHttpClient {
    // The logging interceptor is configured but never attached to the client.
    HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.BODY
    // Every request sent through this client passes through the category interceptor.
    return OkHttpClient.Builder()
        .also { it.addInterceptor(categoryInterceptor) }
        .build()
}


/**
 * Retrofit rejects a base URL that does not end in "/", throwing IllegalArgumentException at build
 * time.
 */
internal fun provideCategoryRetrofit(okHttpClient: OkHttpClient, apiEndPoint: ApiEndPointProvider): Retrofit =
    Retrofit.Builder()
        .baseUrl(apiEndPoint.webBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()


/**
 * Retrofit builds a proxy that turns each CategoryService method into an HTTP call on the shared
 * client.
 */
internal fun provideCategoryApiService(@Named("CATEGORY")retrofit: Retrofit): CategoryService =
    retrofit.create(CategoryService::class.java)
