/*
 * Builds the shared OkHttp client lazily, at most once per process, with double-checked locking.
 */
package com.dranotix.authenticationsdk.internal.networking

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * One OkHttp client (and so one connection pool and HTTP cache) for every SDK Retrofit instance.
 */
internal object OkHttpSingleton {
    private const val CACHE_SIZE = 5L * 1024 * 1024

    @Volatile
    private var client: OkHttpClient? = null

    fun provideOkHttpClient(context: Context): OkHttpClient =
        client ?: synchronized(this) {
            // Checked again under the lock so racing threads build one client; the first caller's
            // context picks the cache directory, which holds 5 MiB at most.
            client ?: OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "authentication_sdk_http"), CACHE_SIZE))
                .build()
                .also { client = it }
        }
}
