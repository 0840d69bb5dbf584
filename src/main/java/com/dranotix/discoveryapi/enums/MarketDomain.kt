/*
 * Each market pairs its own web-site host with a REST host; every entry shares one REST host, so
 * only the web host differs between markets.
 */
package com.dranotix.discoveryapi.enums

/**
 * Web site domain and Discovery REST host of each market.
 */
enum class MarketDomain(val domain: String, val discoveryBaseApiDomain: String) {
    NA("www.dranotix.com", "app.dranotix.com"),
    CA("www.ticketmaster.ca", "app.dranotix.com"),
    MX("www.dranotix.com.mx", "app.dranotix.com"),
    UK("www.ticketmaster.co.uk", "app.dranotix.com"),
    IE("www.ticketmaster.ie", "app.dranotix.com"),
    AU("www.dranotix.com.au", "app.dranotix.com"),
    NZ("www.ticketmaster.co.nz", "app.dranotix.com")
}
