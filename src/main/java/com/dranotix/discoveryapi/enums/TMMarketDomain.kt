/*
 * Market keys passed through services, mappers, criteria and query builders.
 */
package com.dranotix.discoveryapi.enums

/**
 * The markets the discovery services and web sites serve.
 */
enum class TMMarketDomain {
    US,
    CA,
    UK,
    IE,
    AU,
    NZ,
    MX
}
