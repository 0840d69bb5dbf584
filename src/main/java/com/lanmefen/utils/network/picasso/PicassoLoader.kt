/*
 * Creates and caches one Picasso instance, choosing how to obtain it at first use by reflecting
 * over Picasso's members. Later calls return the cached instance.
 */
package com.lanmefen.utils.network.picasso

import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.lanmefen.utils.LanmefenContextProvider

object PicassoLoader {
    private var picassoInstance: Picasso? = null

    // Picks the Picasso entry point by looking up "with" or "get" on the class at runtime.
    fun get(): Picasso? {
        if (picassoInstance == null) {
            val applicationContext = LanmefenContextProvider.context
            // Throws IllegalArgumentException when no context is available, before any instance is
            // made.
            requireNotNull(applicationContext) { "Context can't be null" }
            // The first member named "with" or "get" in iteration order decides the result: "with"
            // builds a Picasso with an OkHttp3 downloader, while "get" calls that member with no
            // arguments.
            Picasso::class.members.forEach { kCallable ->
                when (kCallable.name) {
                    "with" -> {
                        picassoInstance = Picasso
                            .Builder(applicationContext!!)
                            .downloader(OkHttp3Downloader(applicationContext))
                            .build()
                        return picassoInstance
                    }
                    "get" -> {
                        picassoInstance =  kCallable.call() as Picasso
                        return picassoInstance
                    }
                }
            }
        }
        return picassoInstance
    }
}
