/*
 * Sends analytics events to a remote service through an HTTP client that is built once for each
 * logger instance. Events without a user id are dropped, and screen views are ignored.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity

import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.network.AnalyticsApiInterface
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

class EmCardsLogger : AnalyticsLogger {
    /**
     * The client is built when the logger is constructed, with the cards domain plus a trailing
     * slash as its base URL. Every later call on this instance reuses it.
     */
    private val networkClient: AnalyticsApiInterface = run {
        val networkManager = NetworkManager(AnalyticsApiInterface::class.java, "Utils/1.0.30-is7-SNAPSHOT")
        networkManager.setBaseUrl("${EndPoints.getDomainFor(VzModuleType.CARDS)}/")
        return@run networkManager.client
    }

    override fun logEvent(event: LogEvent) {
        // Events whose emp2UserId is null, empty or whitespace-only are never sent.
        if (event.emp2UserId.isNullOrBlank()) {
            return
        }

        // The listener overrides nothing, so the response is left to NetworkListener's default
        // members.
        networkClient.getLogEvent(event).enqueue(object : NetworkListener<Any> {})
    }

    override fun logScreen(activity: Activity, screenName: String) {
        //no implementation
    }
}
