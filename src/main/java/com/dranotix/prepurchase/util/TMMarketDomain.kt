/*
 * Maps an environment and market pair to a fixed shop base URL, or to null when none applies.
 * PreProd returns one shared URL for every market. Alpha, Beta, Demo, Disco1898 and Disco2295 each
 * have one URL per market for US, CA, NZ, AU, UK and IE, which makes thirty pairs.
 */
package com.dranotix.prepurchase.util

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * Generates a custom domain (if one is needed) for this [TMEnvironment] & [TMMarketDomain] pair.
 *
 * @return the URL (String) for the custom domain. Otherwise, `null` if there is no custom domain
 * needed for the [TMEnvironment] & [TMMarketDomain] pair that we are providing.
 */
fun TMMarketDomain.getCustomDomain(tmEnvironment: TMEnvironment): String? {
    // Branches are tested top to bottom and the first match wins. PreProd is checked before any
    // market, so it never depends on the market.
    return when {
        tmEnvironment == TMEnvironment.PreProd -> "https://preprod.shop.example"

        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.US -> "https://alpha.shop-us.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.US -> "https://beta.shop-us.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.US -> "https://demo.shop-us.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.US -> "https://env-1898.shop-us.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.US -> "https://env-2295.shop-us.example"

        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.CA -> "https://alpha.shop-ca.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.CA -> "https://beta.shop-ca.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.CA -> "https://demo.shop-ca.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.CA -> "https://env-1898.shop-ca.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.CA -> "https://env-2295.shop-ca.example"

        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.NZ -> "https://alpha.shop-nz.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.NZ -> "https://beta.shop-nz.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.NZ -> "https://demo.shop-nz.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.NZ -> "https://env-1898.shop-nz.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.NZ -> "https://env-2295.shop-nz.example"

        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.AU -> "https://alpha.shop-au.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.AU -> "https://beta.shop-au.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.AU -> "https://demo.shop-au.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.AU -> "https://env-1898.shop-au.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.AU -> "https://env-2295.shop-au.example"

        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.UK -> "https://alpha.shop-uk.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.UK -> "https://beta.shop-uk.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.UK -> "https://demo.shop-uk.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.UK -> "https://env-1898.shop-uk.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.UK -> "https://env-2295.shop-uk.example"


        // Adding a market means adding one line per environment here. Otherwise that market falls
        // through to null in every environment except PreProd.
        tmEnvironment == TMEnvironment.Alpha && this == TMMarketDomain.IE -> "https://alpha.shop-ie.example"
        tmEnvironment == TMEnvironment.Beta && this == TMMarketDomain.IE -> "https://beta.shop-ie.example"
        tmEnvironment == TMEnvironment.Demo && this == TMMarketDomain.IE -> "https://demo.shop-ie.example"
        tmEnvironment == TMEnvironment.Disco1898 && this == TMMarketDomain.IE -> "https://env-1898.shop-ie.example"
        tmEnvironment == TMEnvironment.Disco2295 && this == TMMarketDomain.IE -> "https://env-2295.shop-ie.example"

        else -> null
    }
}
