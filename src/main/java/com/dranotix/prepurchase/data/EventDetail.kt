/*
 * Pairs an event ID with its country code as a plain value.
 */
package com.dranotix.prepurchase.data

data class EventDetail(
    val eventID: String,
    val countryCode: String
)
