/*
 * Failure kinds, each carrying a fixed integer code from 1 to 4.
 */
package com.dranotix.discoveryapi.enums

/**
 * What a failed discovery call was fetching; paired with the exception that ended it.
 */
enum class DiscoveryAPIError(val code: Int) {
    EventDetails(1),
    AttractionDetails(2),
    VenueDetails(3),
    Cookies(4)
}
