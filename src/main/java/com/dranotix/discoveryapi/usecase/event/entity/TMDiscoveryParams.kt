/*
 * Groups a market with four discovery setting strings: domain, extension, visibility and view.
 */
package com.dranotix.discoveryapi.usecase.event.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain

data class TMDiscoveryParams(
    val discoveryMarket: TMMarketDomain,
    val discoveryDomain: String,
    val discoveryExtension: String,
    val discoveryVisibility: String,
    val discoveryView: String
)
