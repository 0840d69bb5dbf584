/*
 * Holds optional attraction details criteria, which stays null when not supplied.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsCriteria

data class GetDiscoveryAttractionListDetailsParams(
    val criteria: DiscoveryAttractionDetailsCriteria? = null
)
