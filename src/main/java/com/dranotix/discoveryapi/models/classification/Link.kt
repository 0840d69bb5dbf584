package com.dranotix.discoveryapi.models.classification

/**
 * The "_links" object of a segment.
 */
data class Link(
    val self: Self? = null
)
