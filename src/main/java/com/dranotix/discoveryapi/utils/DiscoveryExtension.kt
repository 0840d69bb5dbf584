/*
 * String helpers that classify and pick apart URLs. Substring checks tag a link as venue,
 * attraction, event, search, review or tab. The major and minor checks parse the path and query to
 * sort category-style pages.
 */
package com.dranotix.discoveryapi.utils

import android.net.Uri
import java.net.URI

fun String.getPathValue(path: String): String? {
    val pathIndex = indexOf(path)
    if (pathIndex == -1) return null

    // The value runs from just after the match to the next '/' or to the end, so
    // "x/venue/123/y".getPathValue("venue/") gives "123".
    val ampersandIndex = indexOf('/', pathIndex + path.length)

    return if (ampersandIndex == -1) {
        this.substring(pathIndex + path.length)
    } else {
        substring(pathIndex + path.length, ampersandIndex)
    }
}

fun String.extractIDFromParameterURL(): String {
    val startIndex = 0
    val trimmedUrl = this.trim()
    val questionMarkIndex: Int = trimmedUrl.indexOf("?")
    // With no '?', the untrimmed receiver is returned; otherwise the result is the trimmed text
    // before the first '?'.
    return if (questionMarkIndex == -1) {
        this
    } else {
        trimmedUrl.substring(startIndex, questionMarkIndex)
    }
}

fun Long?.valueOrDefault(default: Long) = this ?: default

fun String.isVenue(): Boolean {
    return contains("venue/") && !this.isSearch()

}

fun String.isAttraction(): Boolean {
    return (contains("artist/") || contains("venueartist")) && !this.isSearch()
}

fun String.isEvent(): Boolean {
    return contains("event/")
}

fun String.isSearch(): Boolean {
    return contains("search")
}

fun String.isReview(): Boolean {
    return contains("review")
}

fun String.isReviewSuccessful(): Boolean {
    return contains("review/success")
}

fun String.isReactTab(): Boolean {
    return contains("#")
}

fun String.isNumeric(): Boolean {
    return this.matches("\\d+".toRegex())
}

fun String.isMajorUrl(): Boolean {
    val path: String? = URI(this).path
    var query: String? = Uri.parse(this).query

    if (path == null) {
        return false
    }

    if (query == null) {
        query = ""
    }

    // Example: "/discover/rock" with no query gives true, but adding "?classificationId=1" makes
    // it false.
    if (
        (path.startsWith("/discover/") ||
                path.startsWith("/category/") ||
                path.startsWith("/section/")) ||
                (path.contains("/all-") || path.contains("/mehr-"))
    ) {
        return !query.contains("classificationId")
    }
    return false
}

fun String.isMinorUrl(): Boolean {
    val url: String = this
    val path: String? = URI(url).path
    val query: String? = URI(url).query
    if (path == null) {
        return false
    }
    if (path.startsWith("/browse/") || path.startsWith("/discover/")) {
        // Example: "/discover/rock-cat" gives true, while "/discover/all-rock-cat" fails the
        // "/all-" check and gives false.
        if (!(path.contains("-cat") || query.orEmpty().contains("classificationId"))) {
            return false
        }
        if (!path.contains("/all-")) {
            return true
        }
    }
    return false
}
