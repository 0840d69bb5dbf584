/*
 * Pairs a market domain with a TMDiscoveryQueryBuilder as one value for an event search.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain

data class GetDiscoveryEventSearchParams (val tmMarketDomain: TMMarketDomain,
                                          val tmDiscoveryQueryBuilder: TMDiscoveryQueryBuilder)
