/*
 * Maps a category URL to one of a fixed set of string ids, or null when nothing matches.
 * fromMajorCategoryUrl needs the URL's last path segment to equal a listed slug exactly.
 * fromMinorCategoryUrl searches the whole URL text for listed fragments. Neither keeps state.
 */
package com.dranotix.discoveryapi.mapper

import android.net.Uri

class CategoryImageMapper {
    fun fromMajorCategoryUrl(url: String): String? {
        return when (Uri.parse(url).lastPathSegment) {
            "music",
            "music-tickets",
            "concerts",
            "conciertos" -> "10001"
            "deportes",
            "sports",
            "sport",
            "sports-tickets" -> "10004"
            "arts-theater",
            "teatro-culturales",
            "arts-theatre-comedy",
            "arts-theatre-tickets" -> "10002"
            "family-tickets",
            "family-attractions",
            "family",
            "familiares" -> "10003"
            "miscellaneous" -> "10005"
            else -> null
        }
    }

    fun fromMinorCategoryUrl(url: String): String? {
        // Branches are tried top to bottom and the first hit wins, so a URL containing both
        // "music-rid" and "sports-rid" gives "10001". Matching is a case-sensitive substring
        // search.
        return when {
            url.contains("concerts?classificationId") ||
                    url.contains("music-rid") ||
                    url.contains("conciertos-rid") -> "10001"
            url.contains("arts-theater?classificationId") ||
                    url.contains("arts-theatre-and-comedy-rid") ||
                    url.contains("arts-and-theater-rid") ||
                    url.contains("teatro-y-culturales-rid") -> "10002"
            url.contains("family?classificationId") ||
                    url.contains("family-and-attractions-rid") ||
                    url.contains("family-rid") ||
                    url.contains("familiares-rid") -> "10003"
            url.contains("sports?classificationId") ||
                    url.contains("sport-rid") ||
                    url.contains("sports-rid") ||
                    url.contains("deportes-rid") ->
                // Individual sports classifications have their own image ids
                when {
                    // These ids differ only in their last letter or its case, and contains is
                    // case-sensitive, so each one picks its own id. Any other sports URL falls
                    // back to "10004".
                    url.contains("sports?classificationId=KnvZfZ7vAdE") -> "10006"
                    url.contains("sports?classificationId=KnvZfZ7vAde") -> "10008"
                    url.contains("sports?classificationId=KnvZfZ7vAdv") -> "10007"
                    url.contains("sports?classificationId=KnvZfZ7vAdI") -> "10009"
                    else -> "10004"
                }
            url.contains("especiales-rid") ||
                    url.contains("special-rid") -> "10005"
            else -> null
        }
    }
}
