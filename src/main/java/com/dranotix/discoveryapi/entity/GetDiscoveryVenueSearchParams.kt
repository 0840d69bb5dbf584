/*
 * Pairs a market domain with venue search criteria as one value; neither field accepts null.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryVenueSearchCriteria

data class GetDiscoveryVenueSearchParams(val market: TMMarketDomain,
                                         val discoveryVenueSearchParams: DiscoveryVenueSearchCriteria)
