/*
 * Keeps one process-wide Volley queue with a disk cache in the app's cache directory and a
 * BasicNetwork over OkHttpStack. Callers enqueue requests and cancel them by tag.
 */
package com.dranotix.tickets.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import java.io.File

/** The SDK's one Volley queue. */
class TmxNetworkRequestQueue private constructor(context: Context) {
    /**
     * Started here, so every request added later is dispatched without a further call.
     */
    private val queue: RequestQueue = RequestQueue(
        DiskBasedCache(File(context.applicationContext.cacheDir, "tmx-volley")),
        BasicNetwork(OkHttpStack())
    ).apply { start() }

    fun <T> addNewRequest(request: Request<T>) {
        queue.add(request)
    }

    fun cancelAll(tag: Any) {
        queue.cancelAll(tag)
    }

    companion object {
        @Volatile
        private var instance: TmxNetworkRequestQueue? = null

        /**
         * The volatile read and the second check inside the lock make racing first calls build a
         * single queue. Contexts passed on later calls are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): TmxNetworkRequestQueue =
            instance ?: synchronized(this) { instance ?: TmxNetworkRequestQueue(context).also { instance = it } }
    }
}
