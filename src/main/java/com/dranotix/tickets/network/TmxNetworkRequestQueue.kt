package com.dranotix.tickets.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** The SDK's one Volley queue. */
class TmxNetworkRequestQueue private constructor(context: Context) {
    private val queue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addNewRequest(request: Request<T>) {
        queue.add(request)
    }

    fun cancelAll(tag: Any) {
        queue.cancelAll(tag)
    }

    companion object {
        @Volatile
        private var instance: TmxNetworkRequestQueue? = null

        @JvmStatic
        fun getInstance(context: Context): TmxNetworkRequestQueue =
            instance ?: synchronized(this) { instance ?: TmxNetworkRequestQueue(context).also { instance = it } }
    }
}
