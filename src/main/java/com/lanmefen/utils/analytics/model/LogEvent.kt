/*
 * A mutable holder of optional strings; every field starts null, so a logger must accept any of
 * them missing.
 */
package com.lanmefen.utils.analytics.model

/**
 * One analytics event; sent as the JSON body of the cards log service and read field by field by
 * the Firebase and New Relic loggers.
 */
class LogEvent {
    var eventCategory: String? = null
    var eventType: String? = null
    var eventValue: String? = null
    var screenReference: String? = null
    var sessionId: String? = null
    var emp2UserId: String? = null
    var vzUserId: String? = null
}
