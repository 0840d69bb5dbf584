/*
 * Pairs a required market domain with attraction search criteria; both fields are non-null.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttractionSearchCriteria

data class GetDiscoveryAttractionSearchParams(
    val market: TMMarketDomain,
    val discoveryAttractionSearchParams: DiscoveryAttractionSearchCriteria
)
