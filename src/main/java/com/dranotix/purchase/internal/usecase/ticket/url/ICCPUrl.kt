/*
 * Builds the https event page URI for one purchase, with the same structure as CCPUrl but its own
 * base parameters. build takes the host from getHost, which covers Production, PreProd, Beta and
 * Alpha. It then adds the event path, a language value from replaceCountryParameter, fixed app
 * flags, optional configuration flags and then extra parameters, in that order.
 */
package com.dranotix.purchase.internal.usecase.ticket.url

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import okhttp3.HttpUrl
import java.net.URI
import java.util.Locale

internal class ICCPUrl(
    private val domainMapper: DomainMapper
) : TicketMasterUrl {

    override fun build(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        discoveryID: String?
    ): URI {
        // Beta and Alpha hosts come from their own DomainMapper lookups keyed by hostType, and any
        // environment outside the four listed gets an empty host.
        val baseUrl = getHost(tmPurchase, tmPurchaseWebsiteConfiguration)
        val urlBuilder = HttpUrl.Builder()
        urlBuilder.scheme("https")
        urlBuilder.host(baseUrl)
        // Obligatory paths
        urlBuilder.addPathSegment("event")
        // A null or empty discoveryID falls back to eventId.
        urlBuilder.addPathSegment(discoveryID?.ifEmpty { null } ?: tmPurchaseWebsiteConfiguration.eventId)
        // Basic Parameters
        urlBuilder.addQueryParameter("language", replaceCountryParameter(tmPurchaseWebsiteConfiguration))
        urlBuilder.addQueryParameter("f_appview", "true")
        urlBuilder.addQueryParameter("f_appbanner", "false")
        urlBuilder.addQueryParameter("client_platform", "android")

        // Other Parameters
        if (tmPurchaseWebsiteConfiguration.showResaleMessageBanner) {
            urlBuilder.addQueryParameter("awtrc", "true")
        }

        if (tmPurchaseWebsiteConfiguration.showNFLBranding) {
            urlBuilder.addQueryParameter("f_nfltm", "true")
        }

        // Emptiness is tested before trimming, so whitespace-only input adds camefrom with an
        // empty value.
        tmPurchaseWebsiteConfiguration.cameFromCode?.let { if (it.isNotEmpty()) urlBuilder.addQueryParameter("camefrom", it.trim()) }

        if (tmPurchaseWebsiteConfiguration.showResaleSoftLanding) {
            urlBuilder.addQueryParameter("landing", "s")
        }
        tmPurchaseWebsiteConfiguration.discreteId?.let { if (it.isNotEmpty()) urlBuilder.addQueryParameter("did", it.trim()) }

        // Add additional parameters.
        if (tmPurchaseWebsiteConfiguration.additionalURLParameters.isNotEmpty()) {
            // Extra parameters come last and are appended, so keys already added above are
            // repeated, not overwritten.
            for ((key, value) in tmPurchaseWebsiteConfiguration.additionalURLParameters) {
                urlBuilder.addQueryParameter(key, value)
            }
        }

        return urlBuilder.build().toUri()
    }

    private fun getHost(tmPurchase: TMPurchase, tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration) : String {
        return when(tmPurchase.environment){
            TMEnvironment.Production -> domainMapper.toHost(tmPurchaseWebsiteConfiguration.hostType)
            TMEnvironment.PreProd -> "staging-host.example"
            TMEnvironment.Beta -> domainMapper.toBetaHost(tmPurchaseWebsiteConfiguration.hostType)
            TMEnvironment.Alpha -> domainMapper.toAlphaHost(tmPurchaseWebsiteConfiguration.hostType)
            else -> ""
        }
    }

    private fun replaceCountryParameter(tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration): String {
        val lang = Locale.getDefault().toString()
        // The substring test is case-sensitive, and replace swaps every "us" occurrence, but only
        // when hostType is MX; otherwise the locale string is returned unchanged.
        return if (lang.contains("us") && tmPurchaseWebsiteConfiguration.hostType == TMMarketDomain.MX) {
            return lang.replace("us", "mx")
        } else {
            lang
        }
    }
}
