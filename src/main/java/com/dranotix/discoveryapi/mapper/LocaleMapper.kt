/*
 * Builds a comma-separated list of language tags from the device's default language, each
 * requested market's tags and two fixed fallbacks. mutableSetOf is a LinkedHashSet, so tags keep
 * first-insertion order and repeats are dropped.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.enums.TMMarketDomain
import java.util.Locale

class LocaleMapper {

    private val auNzLanguageList = listOf("en-au")
    private val ukIeLanguageList = listOf("en-gb")
    private val caLanguageList = listOf("en-ca", "fr-ca")
    private val mxLanguageList = listOf("en-us", "es-mx")
    private val naLanguageList = listOf("en-us")

    fun fromTMMarketDomain(
        domainList: List<TMMarketDomain>?
    ): String {
        // This is only the bare language code, such as en, with no region part.
        val localLanguageCode = Locale.getDefault().language
        val localeTags = mutableSetOf<String>()

        val parsedLocales = mutableListOf<String>()

        // With a null list, only the default language and the two fallbacks are returned.
        if (domainList != null) {
            for (domain in domainList) {
                parsedLocales.addAll(
                    when (domain) {
                        TMMarketDomain.AU, TMMarketDomain.NZ -> auNzLanguageList
                        TMMarketDomain.UK, TMMarketDomain.IE -> ukIeLanguageList
                        TMMarketDomain.CA -> caLanguageList
                        TMMarketDomain.MX -> mxLanguageList
                        else -> naLanguageList
                    }
                )
            }
        }
        // Adding the default language first makes it lead the result. For example, default en with
        // [CA, UK] yields en,en-ca,fr-ca,en-gb,en-us,*.
        localeTags.add(localLanguageCode)
        // Because the set ignores repeats, an en-us already added by MX is not duplicated by the
        // later fallback and keeps its earlier position.
        localeTags.addAll(parsedLocales)
        // Always append `en-us` and the `*` wildcard as fallbacks
        localeTags.add("en-us")
        localeTags.add("*")

        return localeTags.joinToString(",")
    }
}
