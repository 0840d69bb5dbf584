/*
 * Keeps a process-wide list of loggers that the enable methods append to. logEvent and
 * logScreenFwk loop over this list in the order the loggers were enabled.
 */
package com.lanmefen.utils.analytics

import android.app.Activity
import android.app.Application
import com.lanmefen.utils.analytics.logger.AnalyticsLogger
import com.lanmefen.utils.analytics.logger.EmCardsLogger
import com.lanmefen.utils.analytics.logger.FireBaseLogger
import com.lanmefen.utils.analytics.logger.NewRelicLogger
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.mparticle.MPArticleLogger

/**
 * Fans events out to the analytics back ends the app enabled. Framework ("Fwk") events also go to
 * the cards service; attribute maps go to mParticle.
 */
object VzAnalyticsManager {
    private val loggers: MutableList<AnalyticsLogger> = mutableListOf()
    /**
     * Created on the first framework event and never added to the enabled list, so plain logEvent
     * does not reach it.
     */
    private val cardsLogger: AnalyticsLogger by lazy { EmCardsLogger() }

    @JvmStatic
    fun enableFireBase(application: Application) {
        // Calling an enable method twice adds a second logger, and that back end then receives
        // each event twice.
        loggers.add(FireBaseLogger(application))
    }

    @JvmStatic
    fun enableNewRelic(application: Application, relicName: String, token: String) {
        loggers.add(NewRelicLogger(application, relicName, token))
    }

    @JvmStatic
    fun logEvent(logEvent: LogEvent) {
        // With nothing enabled this does nothing; a logger that throws stops the loggers after it.
        loggers.forEach { it.logEvent(logEvent) }
    }

    @JvmStatic
    fun logEventFwk(logEvent: LogEvent) {
        cardsLogger.logEvent(logEvent)
        logEvent(logEvent)
    }

    @JvmStatic
    fun logEventFwk(attributes: Map<String, Any?>) {
        // Goes to MPArticleLogger alone, not to the enabled loggers.
        MPArticleLogger.logEvent(attributes)
    }

    @JvmStatic
    fun logScreenFwk(activity: Activity, screenName: String) {
        loggers.forEach { it.logScreen(activity, screenName) }
    }
}
