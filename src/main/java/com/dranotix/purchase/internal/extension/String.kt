/*
 * String extensions that parse a date with a given pattern, or a boolean flag, returning null
 * instead of throwing.
 */
package com.dranotix.purchase.internal.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * A null receiver or any parse failure gives null, and the failure is logged through Timber.
 * Parsing uses the default locale.
 */
internal fun String?.toDate(pattern: String): Date? {
    var dateTime: Date? = null
    try {
        dateTime =
            this?.let { SimpleDateFormat(pattern, Locale.getDefault()).parse(it) }
    } catch (e: Exception) {
        Timber.e(e.toString())
    }
    return dateTime
}

/**
 * The result depends only on value: case-insensitive "true" or "false" map to the matching
 * boolean. Anything else, including an empty string, gives null.
 */
internal fun String.toBoolean(value: String): Boolean? {
    var response: Boolean? = null
    if (value.isNotEmpty()) {
        when (value.lowercase(Locale.ROOT)) {
            "true" -> {
                response = true
            }
            "false" -> {
                response = false
            }
        }
    }
    return response
}
