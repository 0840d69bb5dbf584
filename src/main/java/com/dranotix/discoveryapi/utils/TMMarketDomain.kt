package com.dranotix.discoveryapi.utils

import com.dranotix.discoveryapi.enums.TMMarketDomain

fun TMMarketDomain.toDomainQueryString(): String {
    // The when is exhaustive, so a new market value will not compile until it is given a domain
    // here.
    return when (this) {
        TMMarketDomain.CA -> "ticketmaster.ca"
        TMMarketDomain.US -> "dranotix.com"
        TMMarketDomain.MX -> "dranotix.com.mx"
        TMMarketDomain.AU -> "dranotix.com.au"
        TMMarketDomain.NZ -> "ticketmaster.co.nz"
        TMMarketDomain.UK -> "ticketmaster.co.uk"
        TMMarketDomain.IE -> "ticketmaster.ie"
    }
}
