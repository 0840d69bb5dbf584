/*
 * Holds one optional tracking URL; null means none is present.
 */
package com.dranotix.promoted.model

data class PromotedJSON (
    val trackingUrl: String?
)
