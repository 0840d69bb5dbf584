/*
 * Forwards analytics events and screen views to Firebase Analytics, with the event name taken from
 * the event's category.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanmefen.utils.analytics.model.LogEvent

class FireBaseLogger(context: Context) : AnalyticsLogger {
    private val fireBaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(logEvent: LogEvent) {
        // The type, category and value are copied into the bundle as strings, and any of them may
        // be null.
        val bundle = Bundle().apply {
            putString("eventType",logEvent.eventType)
            putString("eventCategory",logEvent.eventCategory)
            putString("eventValue",logEvent.eventValue)
        }
        // The Firebase event name comes from eventCategory, not eventType.
        fireBaseAnalytics.logEvent(getEventName(logEvent.eventCategory), bundle)
    }

    override fun logScreen(activity: Activity, screenName: String) {
        with(fireBaseAnalytics) {
            // The screen class argument is passed as null.
            setCurrentScreen(activity, screenName, null)
        }
    }
    /**
     * A null or empty name becomes "unknown", and any other name has its spaces turned into
     * underscores. For example, "Card Tap" becomes "Card_Tap", and "  " becomes "__".
     */
    private fun getEventName(initialName: String?): String {
        return with(initialName) {
            if (isNullOrEmpty()) {
                "unknown"
            } else
                replace(' ', '_')
        }
    }
}
