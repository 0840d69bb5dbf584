/*
 * Assembles a User-Agent value from the app's package name and installed version, the Android
 * release, the device model and the PSDK version string, then stores it under the User-Agent key
 * of a header map. appendUserAgent rebuilds the string on every call, because nothing is cached.
 */
package com.dranotix.tickets.common

import android.content.Context
import android.os.Build
import com.dranotix.tickets.util.CommonUtils

/**
 * "<app package>/<app version> (Android <release>; <model>) PSDK/<sdk version>".
 */
fun Context.buildUserAgent(): String {
    val context = this
    // A lookup that throws and a null versionName both fall back to "0", so the version part is
    // never missing.
    val version = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    } ?: "0"
    return "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
        "PSDK/${CommonUtils.getPsdkVersionString()}"
}

/** Puts the User-Agent header into these request headers. */
fun MutableMap<String, in String>.appendUserAgent(context: Context) {
    // The in-projection lets a map whose values are String or a supertype such as Any receive the
    // header, and put replaces any earlier User-Agent entry.
    put("User-Agent", context.buildUserAgent())
}
