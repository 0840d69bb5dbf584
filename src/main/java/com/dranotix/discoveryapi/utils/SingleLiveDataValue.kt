/*
 * Helpers shared by the Discovery code: a wrapper that hands its value out once, a GMT date
 * formatter and a setter that stores a token on MemberInfo.
 */
package com.dranotix.discoveryapi.utils

import com.dranotix.discoveryapi.models.MemberInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A LiveData value that is handed out once: observers read it with getContentIfNotConsumed.
 */
open class SingleLiveDataValue<out T>(private val content: T) {

    var hasBeenConsumed = false
        private set

    /**
     * The first call returns the content and marks it consumed, and every later call returns null.
     */
    fun getContentIfNotConsumed(): T? {
        return if (hasBeenConsumed) {
            null
        } else {
            hasBeenConsumed = true
            content
        }
    }

    /**
     * Returns the content whether or not it has been consumed, and leaves the flag unchanged.
     */
    fun peekContent(): T = content
}

/**
 * Formats a date as a cookie expiry date in GMT.
 */
fun Date.toGMT(): String {
    // Locale.US keeps day and month names in English whatever the device locale, and the literal "
    // GMT" suffix is added after formatting.
    val timeFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US)
    timeFormat.timeZone = TimeZone.getTimeZone("GMT")
    return "${timeFormat.format(this)} GMT"
}

/**
 * Puts a new access token into the member info.
 */
fun MemberInfo.updateMemberInfo(token: String?) {
    accessToken = token
}
