/*
 * Builds the query map for a classification details request. The map has only locale and domain,
 * and both are derived from the same webDomain by the injected LocaleMapper and DomainMapper.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.models.DiscoveryClassificationDetailsCriteria

class ClassificationDetailsQueryMapper(
    private val localeMapper: LocaleMapper,
    private val domainMapper: DomainMapper
) {
    fun fromClassificationDetailsModel(searchClassification : DiscoveryClassificationDetailsCriteria) :
        Map<String, String> {

        val parametersMap = mutableMapOf<String, String>()
        parametersMap["locale"] = localeMapper.fromTMMarketDomain(searchClassification.webDomain)
        parametersMap["domain"] = domainMapper.fromTMMarketDomainList(searchClassification.webDomain)

        return parametersMap
    }
}
