/*
 * Turns classification search criteria into a string query map. Optional fields are added only
 * when they are non-null and non-empty. size and includeSpellcheck are always set. Last, locale
 * and domain are derived from webDomain by the two injected mappers.
 */
package com.dranotix.discoveryapi.mapper

import android.text.TextUtils
import com.dranotix.discoveryapi.models.DiscoveryClassificationSearchCriteria

class ClassificationSearchQueryMapper(
    private val localeMapper: LocaleMapper,
    private val domainMapper: DomainMapper
) {
    fun fromClassificationSearchModel(searchClassification : DiscoveryClassificationSearchCriteria) :
        Map<String, String> {

        val parametersMap = mutableMapOf<String, String>()

        if(!searchClassification.classificationID.isNullOrEmpty()){
            parametersMap["id"] = searchClassification.classificationID!!
        }
        if(!searchClassification.keywordsFilter.isNullOrEmpty()){
            parametersMap["keyword"] = searchClassification.keywordsFilter!!
        }
        if(!searchClassification.source.isNullOrEmpty()){
            // Lists are sent comma-joined, so ["a","b"] becomes "a,b".
            parametersMap["source"] = TextUtils.join(",", searchClassification.source!!)
        }
        // Defaults to 20 when pageSize is null.
        parametersMap["size"] = (
                searchClassification.pageSize?: 20
                ).toString()
        // Only an explicit true gives "yes"; false and null both give "no".
        parametersMap["includeSpellcheck"] =
            if(searchClassification.includeSpellCheckResults == true) "yes" else
                "no"
        // A page of 0 is still sent; only null leaves the key out.
        searchClassification.currentPage?.let {
            parametersMap["page"] = it.toString()
        }
        if(!searchClassification.sortMethod.isNullOrEmpty()){
            parametersMap["sort"] = searchClassification.sortMethod!!

        }

        if(!searchClassification.locale.isNullOrEmpty()){
            parametersMap["locale"] = TextUtils.join(",",
                    searchClassification.locale!!)
        }

        if(!searchClassification.preferredCountry.isNullOrEmpty()){
            parametersMap["preferredCountry"] =
                TextUtils.join(",", searchClassification.preferredCountry!!)
        }
        // This is written after the optional locale above, so the localeMapper value is the one
        // the map ends up holding.
        parametersMap["locale"] =
            localeMapper.fromTMMarketDomain(searchClassification.webDomain)
        parametersMap["domain"] =
            domainMapper.fromTMMarketDomainList(searchClassification.webDomain)

        return parametersMap
    }
}
