/*
 * One shared instance records ticket analytics events by writing them to the debug log, and
 * getInstance returns that instance whatever context is passed.
 */
package com.dranotix.tickets.eventanalytic

import android.content.Context
import com.dranotix.tickets.util.Log

/** The ticket screens' analytics events; written to the log. */
class TmxProxyAnalyticsApi private constructor() {

    fun trackWallet(ticketId: String) {
        Log.d(TAG, "wallet save started for ticket $ticketId")
    }

    companion object {
        private const val TAG = "TmxProxyAnalyticsApi"
        private val instance = TmxProxyAnalyticsApi()

        @JvmStatic
        fun getInstance(context: Context): TmxProxyAnalyticsApi = instance
    }
}
