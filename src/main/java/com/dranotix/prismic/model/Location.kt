/*
 * Groups a location's also-available items, transport items and map, all nullable.
 */
package com.dranotix.prismic.model

data class Location(
    val alsoAvailable: List<AlsoAvailableItem>?,
    val transport: List<TransportItem>?,
    val map: Map?
)
