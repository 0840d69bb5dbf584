/*
 * Pairs a required market domain with classification search criteria; neither field accepts null.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryClassificationSearchCriteria

data class GetDiscoveryClassificationSearchParams(
    val market: TMMarketDomain,
    val discoveryClassificationSearchCriteria: DiscoveryClassificationSearchCriteria
)
