/*
 * Each implementation receives every event and screen view in turn, in the order the loggers were
 * enabled.
 */
package com.lanmefen.utils.analytics.logger

import android.app.Activity
import com.lanmefen.utils.analytics.model.LogEvent

/**
 * One analytics back end that VzAnalyticsManager forwards events and screen views to.
 */
interface AnalyticsLogger {
    fun logEvent(logEvent: LogEvent)
    fun logScreen(activity: Activity, screenName: String)
}
