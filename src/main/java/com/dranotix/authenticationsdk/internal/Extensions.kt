/*
 * Context and Intent helpers: the host app's label for request headers, and copying a map of mixed
 * values into intent extras.
 */
package com.dranotix.authenticationsdk.internal

import android.content.Context

/** The host app's label, sent as the call source of SDK requests. */
internal fun Context.appName(): String =
    applicationInfo.loadLabel(packageManager).toString()

/** Puts every entry of [map] into the intent's extras; null values are left out. */
internal fun android.content.Intent.bundleFromMap(map: Map<String, Any?>) {
    val bundle = android.os.Bundle()
    // Types are checked in order, so a value that is both Parcelable and Serializable goes in as
    // Parcelable. Any other type throws, and the intent stays unchanged because the extras are
    // added only at the end.
    map.forEach { (key, value) ->
        when (value) {
            null -> Unit
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is android.os.Parcelable -> bundle.putParcelable(key, value)
            is java.io.Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("Unsupported extra $key")
        }
    }
    putExtras(bundle)
}
