/*
 * Keeps the deployment environment, region, Moshi instance, optional configuration, authenticator
 * and coroutine scope, all fixed at construction through Builder. getRetrofit turns them into a
 * Retrofit instance: the base URL is mapped from environment and region. The OkHttp client is
 * derived from the shared singleton client, with caching interceptors and the authenticator added.
 * newBuilder copies the current values back into a Builder so a variant can be built without
 * changing this instance.
 */
package com.dranotix.authenticationsdk.internal.networking

import android.content.Context
import com.squareup.moshi.Moshi
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.configuration.mappers.UrlMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Authenticator
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RetrofitClient {

    internal val environment: TMXDeploymentEnvironment
    internal val region: TMXDeploymentRegion
    internal val moshi: Moshi
    internal val configuration: TMApigeeConfig?
    internal val authenticator: Authenticator
    internal val coroutineScope: CoroutineScope

    constructor(builder: Builder) {
        this.environment = builder.environment
        this.region = builder.region
        this.moshi = builder.moshi
        this.configuration = builder.configuration
        this.authenticator = builder.authenticator
        this.coroutineScope = builder.coroutineScope
    }

    fun getRetrofit(
        context: Context,
        shouldCache: Boolean = true
    ): Retrofit {
        // The base URL is recomputed on each call, so a client built with another region through
        // newBuilder points at that region's host.
        val baseUrl = UrlMapper().toUrl(environment, region)
        // OkHttpClient.newBuilder shares the singleton's connection pool and dispatcher but adds
        // the interceptors and authenticator only to this copy, leaving the singleton client
        // unchanged.
        val client = OkHttpSingleton.provideOkHttpClient(context)
            .newBuilder()
            .addNetworkInterceptor(NetworkCacheInterceptor(shouldCache))
            .addInterceptor(OfflineCacheInterceptor(context))
            .authenticator(authenticator)
            .build()
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

        return retrofit
    }

    /**
     * Lets one setting change without touching this instance, as in
     * client.newBuilder().region(region).build().
     */
    fun newBuilder() = Builder(this)

    internal class Builder {

        internal var retrofit: Retrofit =
            Retrofit.Builder().baseUrl("https://app.dranotix.com/")
                .build()
        // With no setters called, a client targets Production in the US with a plain Moshi and no
        // configuration.
        internal var environment: TMXDeploymentEnvironment = TMXDeploymentEnvironment.Production
        internal var region: TMXDeploymentRegion = TMXDeploymentRegion.US
        internal var moshi: Moshi = Moshi.Builder().build()
        // The default renews nothing: Authenticator.NONE gives up on a 401, so the caller gets
        // the server's answer.
        internal var authenticator: Authenticator = Authenticator.NONE
        // SupervisorJob keeps one failed child from cancelling the scope's other work, and
        // Dispatchers.IO suits the blocking refresh calls run through it.
        internal var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        internal var configuration: TMApigeeConfig? = null

        constructor()

        // Copies every value RetrofitClient keeps; retrofit is not among them and stays at its
        // default.
        constructor(retrofitClient: RetrofitClient) {
            this.environment = retrofitClient.environment
            this.region = retrofitClient.region
            this.moshi = retrofitClient.moshi
            this.configuration = retrofitClient.configuration
            this.authenticator = retrofitClient.authenticator
            this.coroutineScope = retrofitClient.coroutineScope
        }

        // Each setter returns the builder through apply so calls can be chained before build().
        fun environment(environment: TMXDeploymentEnvironment) =
            apply { this.environment = environment }

        fun region(deploymentRegion: TMXDeploymentRegion) = apply { this.region = deploymentRegion }

        fun moshi(moshi: Moshi) = apply { this.moshi = moshi }

        fun configuration(configuration: TMApigeeConfig) = apply { this.configuration = configuration }

        fun authenticator(authenticator: Authenticator) = apply { this.authenticator = authenticator }

        fun coroutineScope(coroutineScope: CoroutineScope) = apply { this.coroutineScope = coroutineScope }

        fun build() = RetrofitClient(this)
    }
}
