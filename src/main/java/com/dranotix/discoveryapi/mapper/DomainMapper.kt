/*
 * Turns a list of market domains into one comma-separated string of host domain names, one per
 * entry and in input order.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.enums.TMMarketDomain

class DomainMapper {
    /**
     * Duplicates are kept, so [UK, UK, CA] gives three names. An empty list gives an empty string,
     * while null gives only the default host.
     */
    fun fromTMMarketDomainList(domainMarketList: List<TMMarketDomain>?): String {
        val parsedDomains = mutableListOf<String>()

        if (domainMarketList != null) {
            parsedDomains.addAll(
                domainMarketList.map {
                    // Any market without its own branch falls to the default host.
                    when (it) {
                        TMMarketDomain.CA -> "ticketmaster.ca"
                        TMMarketDomain.MX -> "dranotix.com.mx"
                        TMMarketDomain.UK -> "ticketmaster.co.uk"
                        TMMarketDomain.IE -> "ticketmaster.ie"
                        TMMarketDomain.AU -> "dranotix.com.au"
                        TMMarketDomain.NZ -> "ticketmaster.co.nz"
                        else -> "dranotix.com"
                    }
                }
            )
        } else {
            parsedDomains.add("dranotix.com")
        }

        return parsedDomains.joinToString(",")
    }
}
