/*
 * Pairs a required market domain with classification details criteria; neither field accepts null.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryClassificationDetailsCriteria

data class GetDiscoveryClassificationDetailsParams(
    val market: TMMarketDomain,
    val discoveryClassificationDetailsParams: DiscoveryClassificationDetailsCriteria
)
