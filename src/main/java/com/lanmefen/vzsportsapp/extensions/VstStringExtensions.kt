/*
 * Standalone string helpers: URL encoding, turning links into deeplink Uris, converting and
 * reformatting heights, mapping team codes to drawable ids, capitalizing words, pulling an event
 * id from a link, resolving a redirect, and dropping a leading zero. getTmUrl is the only
 * suspending helper and the only one that opens a connection.
 */
package com.lanmefen.vzsportsapp.extensions

import android.net.Uri

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.vzsportsframework.R

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** string **/

fun String.encode(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.displayName())

/**
 * URLDecoder reads "+" as a space, so this reverses encode, which writes spaces as "+".
 */
fun String.decode(): String = URLDecoder.decode(this, StandardCharsets.UTF_8.displayName())

/**
 * Any exception from Uri.parse yields null.
 */
fun String.toUriSafe(): Uri? = runCatching { Uri.parse(this) }.getOrNull()

fun String.toDeeplinkUri(): Uri? {
    val pattern = Pattern.compile("^.*://webview.*$")
    return if (pattern.matcher(this).matches()) {
        val url = this.replace("^.*webview\\?url=(.*)$".toRegex(), "$1")
        if (url.isNotBlank()) {
            VstDeeplinkRoutes.getBrowserScreenRoute(VstConfigurator.appScheme, url.encode())
        } else {
            this.toUriSafe()
        }
    } else this.toUriSafe()
}

/**
 * The mapper also runs on whitespace-only strings; only the empty string skips it.
 */
inline fun String.mapIfNotEmpty(mapper: String.() -> String) =
    if (this.isNotEmpty()) mapper(this) else this

/**
 * The default lambda is called only when the receiver is null or blank.
 */
inline fun String?.ifNullOrBlank(defaultValue: () -> String): String =
    if (this.isNullOrBlank()) defaultValue() else this

inline fun String?.doIfNotNullAndNotBlank(action: (String) -> Unit) {
    if (!this.isNullOrEmpty()) action(this)
}

fun String.convertHeightFromInchesToFeetInches(): String {
    if (this.isBlank()) return ""
    // runCatching is inline, so the returns inside it leave the whole function. A non-integer such
    // as "6.5" falls through to the empty result.
    kotlin.runCatching {
        this.toIntOrNull()?.let { inches ->
            if (inches < 0) return ""
            // For 75: floor(6.25) gives 6 feet, and 75 minus 72 leaves 3, giving 6' 3".
            val feet = floor(inches / 12f)
            val feetInInches = inches - (feet * 12f)
            return "${feet.toInt()}' ${feetInInches.roundToInt()}\""
        }
    }
    return ""
}

fun String.convertHeightFromCmToInches(): String {
    if (this.isBlank()) return ""
    kotlin.runCatching {
        this.toIntOrNull()?.let { cm ->
            if (cm < 0) return ""
            // 180 cm is about 70.87 inches, rounded to 71, which is 5 feet and 11, giving 5' 11".
            val inches = (cm / 2.54).roundToInt()
            val feet = floor(inches / 12f)
            val feetInInches = inches - (feet * 12f)
            return "${feet.toInt()}' ${feetInInches.roundToInt()}\""
        }
    }
    return ""
}

fun String.reformatHeightInInches(): String {
    // Both digit groups may be empty. "6-3" becomes 6' 3", and text that does not match is
    // returned unchanged.
    val heightRegex = "^(\\d*)-(\\d*)$".toRegex()
    return if (this.isNotBlank() && heightRegex.matches(this)) {
        this.replace(heightRegex, "$1' $2\"")
    } else this
}

val String?.teamLogo: Int get() {
    // Lowercasing uses the default locale. Null or an unlisted code gives 0 rather than a drawable
    // id.
    return when (this?.lowercase(Locale.getDefault())) {
        "atl" -> R.drawable.hawks
        "bkn" -> R.drawable.nets
        "bos" -> R.drawable.celtics
        "cha" -> R.drawable.hornets
        "chi" -> R.drawable.bulls
        "chn" -> R.drawable.china
        "cle" -> R.drawable.cavs
        "cro" -> R.drawable.croatia
        "dal" -> R.drawable.mavericks
        "den" -> R.drawable.nuggets
        "det" -> R.drawable.pistons
        "gsw" -> R.drawable.warriors
        "hou" -> R.drawable.rockets
        "ind" -> R.drawable.pacers
        "lac" -> R.drawable.clippers
        "lal" -> R.drawable.lakers
        "mac" -> R.drawable.ic_logo_mhbc
        "mem" -> R.drawable.grizzlies
        "mia" -> R.drawable.heat
        "mil" -> R.drawable.bucks
        "min" -> R.drawable.timberwolves
        "nop" -> R.drawable.pelicans
        "nyk" -> R.drawable.knicks
        "nzb" -> R.drawable.ic_breakers2
        "okc" -> R.drawable.thunder
        "orl" -> R.drawable.magic
        "phi" -> R.drawable.seven_sixers
        "phx" -> R.drawable.suns
        "por" -> R.drawable.blazers
        "sac" -> R.drawable.kings
        "sas" -> R.drawable.spurs
        "tor" -> R.drawable.raptors
        "uta" -> R.drawable.jazz
        "was" -> R.drawable.wizards
        else -> 0
    }
}

fun String.capitalizeWords(): String {
    // Splitting on single spaces keeps empty pieces, so repeated spaces survive. "hello WORLD"
    // becomes "Hello World".
    val text = this.lowercase()
    return text.split(" ").joinToString(" ") {
        it.replaceFirstChar { char -> char.uppercase() }
    }
}

fun String.getTmEventId(): String? {
    return if (this.isBlank()) null else {
        // The greedy prefix takes the last "event/", and the id stops at "?", so
        // ".../event/ABC12?x=1" gives "ABC12". Text without "event/" gives null.
        if ("^.*event/([^?]*)?.*$".toRegex().matches(this)) {
            this.replace("^.*event/([^?]*)?.*$".toRegex(), "$1")
        } else null
    }
}

suspend fun String.getTmUrl(): String = withContext(Dispatchers.IO) {
    // Links containing this host are returned without opening a connection.
    if (this@getTmUrl.contains("dranotix.com")) return@withContext this@getTmUrl
    runCatching {
        val connection =
            URLConnectionInstrumentation.openConnection(URL(this@getTmUrl).openConnection()) as HttpURLConnection
        // Redirects are not followed, so the Location header of the first response is read. A
        // missing header makes URL throw, and any failure falls back to the input string.
        connection.instanceFollowRedirects = false
        URL(connection.getHeaderField("Location")).toString()
    }.getOrNull() ?: this@getTmUrl
}

fun String.formatNumberWithoutLeadingZero(): String {
    val number = this.toDoubleOrNull() ?: return this
    if (number < 0 && number > -1) this.replace("-0.", "-.")
    // Only values strictly between -1 and 1 lose the zero, so "0.25" becomes ".25" and "-0.5"
    // becomes "-.5". Non-numeric text is returned as it is.
    return if (number < 1 && number > -1) this.replace("0.", ".") else this
}
