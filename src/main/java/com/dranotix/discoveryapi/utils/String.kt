package com.dranotix.discoveryapi.utils

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * Returns the TMMarketDomain corresponding to the receiver locale code (e.g. "en-gb").
 * @return the TMMarketDomain value corresponding to the locale code, or null if the receiver is null
 */
fun String?.toTMMarketDomain(): TMMarketDomain? {
    // Matching ignores case; any unlisted non-null code maps to US, and only a null receiver gives
    // null.
    return when {
        this.equals("fr-ca", true) || this.equals("en-ca", true) -> {
            TMMarketDomain.CA
        }
        this.equals("en-gb", true) -> {
            TMMarketDomain.UK
        }
        this.equals("en-ie", true) -> {
            TMMarketDomain.IE
        }
        this.equals("en-au", true) -> {
            TMMarketDomain.AU
        }
        this.equals("en-nz", true) -> {
            TMMarketDomain.NZ
        }
        this.equals("es-mx", true) || this.equals("en-mx", true) -> {
            TMMarketDomain.MX
        }
        else -> {
            this?.let {
                TMMarketDomain.US
            }
        }
    }
}

fun String?.eventUrlToTMMarketDomain(): TMMarketDomain? {
    return if (this?.contains("https://") == true) {
        this.substring(8, this.indexOf("/", 8).takeIf { it >= 0 } ?: this.length)?.domainToTMMarketDomain()
    } else {
        TMMarketDomain.US
    }
}

/**
 * Returns the TMMarketDomain corresponding to the receiver host name (e.g. "www.ticketmaster.ca").
 * @return the TMMarketDomain value corresponding to the host name, or null if the receiver is null
 */
fun String?.domainToTMMarketDomain(): TMMarketDomain? {
    // Only exact www hosts match; "ticketmaster.ca" without www maps to US.
    return when {
        this.equals("www.ticketmaster.ca", true) -> {
            TMMarketDomain.CA
        }
        this.equals("www.ticketmaster.co.uk", true) -> {
            TMMarketDomain.UK
        }
        this.equals("www.ticketmaster.ie", true) -> {
            TMMarketDomain.IE
        }
        this.equals("www.dranotix.com.au", true) -> {
            TMMarketDomain.AU
        }
        this.equals("www.ticketmaster.co.nz", true) -> {
            TMMarketDomain.NZ
        }
        this.equals("www.dranotix.com.mx", true) -> {
            TMMarketDomain.MX
        }
        else -> {
            this?.let {
                TMMarketDomain.US
            }
        }
    }
}
