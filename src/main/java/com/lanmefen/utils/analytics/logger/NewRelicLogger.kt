/*
 * Starts the New Relic agent when constructed and records each analytics event as a custom event
 * of the type relicName. Screen views are ignored.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import android.app.Application

import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.lanmefen.utils.analytics.model.LogEvent

import java.util.HashMap
import java.util.Locale

class NewRelicLogger(application: Application, private val relicName: String, token: String) : AnalyticsLogger {
    init {
        // Feature flags are reset before the agent starts with the given token. This happens each
        // time a logger is constructed.
        FeatureFlag.resetFeatures()
        NewRelic.withApplicationToken(token)
            .start(application)
    }
    override fun logEvent(logEvent: LogEvent) {
        val eventMap = HashMap<String, Any?>()
        // Both eventCategory and action are normalized from eventType, so they always hold the
        // same value.
        eventMap["eventCategory"] = getEventName(logEvent.eventType)
        eventMap["action"] = getEventName(logEvent.eventType)
        eventMap["label"] = logEvent.eventValue
        eventMap["screenName"] = logEvent.screenReference
        // The raw eventType is kept next to its normalized forms. For example, "Card Tap" is
        // stored unchanged here and as "card_tap" above.
        eventMap["eventType"] = logEvent.eventType

        NewRelic.recordCustomEvent(relicName, eventMap)
    }

    override fun logScreen(activity: Activity, screenName: String) {
        //no implementation
    }

    /**
     * Null or empty gives "unknown". Otherwise the name is lowercased with the device's default
     * locale and its spaces become underscores, so "My Card" becomes "my_card".
     */
    private fun getEventName(initialName: String?): String {
        return with(initialName) {
            if (isNullOrEmpty()) {
                "unknown"
            } else
                lowercase(Locale.getDefault()).replace(' ', '_')
        }
    }
}
