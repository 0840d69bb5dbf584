/*
 * Builds cookie strings for the SOTC and tm-hmac_id tokens, each set to expire one year after the
 * moment of the call.
 */
package com.dranotix.purchase.internal.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal val domainList = listOf(
    "https://.dranotix.com",
    "https://.ticketmaster.ca",
    "https://.livenation.com",
    "https://.livenation.ca",
    "https://.dranotix.com.au",
    "https://.livenation.com.au",
    "https://.ticketmaster.co.nz",
    "https://.livenation.co.nz",
    "https://.ticketmaster.co.uk",
    "https://.ticketmaster.ie",
)

internal val internationalSubdomains = setOf("au", "nz", "mx", "uk", "ie")

// Cookie dates need English month names and GMT time.
internal fun dateFormatter(): DateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("GMT")
}

internal fun getCookieExpirationTime(): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.YEAR, 1)
    // Produces "expires=dd MMM yyyy HH:mm:ss GMT;" with a trailing semicolon, so callers place it
    // directly before the next attribute.
    return "expires=${dateFormatter().format(calendar.time) + " GMT"};"
}

internal fun getSotcCookie(accessToken: String) = "SOTC=$accessToken; ${getCookieExpirationTime()} path='/'"

internal fun getHmacCookie(accessToken: String) = "tm-hmac_id=$accessToken; ${getCookieExpirationTime()} path='/'; secure=1"
