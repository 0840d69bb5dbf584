/*
 * Builds the https event page URI for one purchase from the website configuration. build takes a
 * host from getHost, chosen by the purchase environment. It then adds the event path, fixed
 * app-view query parameters, optional flags and finally caller-supplied extra parameters, so the
 * query order follows the order of the calls. No state is kept beyond the injected DomainMapper.
 */
package com.dranotix.purchase.internal.usecase.ticket.url

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import com.dranotix.purchase.internal.extension.getCurrentLanguage
import okhttp3.HttpUrl
import java.net.URI
import java.util.Locale

internal class CCPUrl(
    private val domainMapper: DomainMapper
) : TicketMasterUrl {

    override fun build(
        tmMarketDomain: TMMarketDomain,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        discoveryID: String?
    ): URI {
        // Production resolves the host through DomainMapper from hostType, and any environment
        // other than Production and PreProd yields an empty host.
        val baseUrl = getHost(tmPurchase, tmPurchaseWebsiteConfiguration)
        val urlBuilder = HttpUrl.Builder()
        urlBuilder.scheme("https")
        urlBuilder.host(baseUrl)

        // Obligatory paths
        urlBuilder.addPathSegment("event")
        // A null or empty discoveryID falls back to eventId, so discoveryID "" gives the eventId
        // segment; addPathSegment percent-encodes whichever value is used.
        urlBuilder.addPathSegment(discoveryID?.ifEmpty { null } ?: tmPurchaseWebsiteConfiguration.eventId)

        // Basic parameters
        urlBuilder.addQueryParameter("language", Locale.getDefault().getCurrentLanguage())
        urlBuilder.addQueryParameter("f_display_landing_popup", "false")
        urlBuilder.addQueryParameter("f_appview", "true")
        urlBuilder.addQueryParameter("f_appview_version", "4")

        // Other Parameters
        if (tmPurchaseWebsiteConfiguration.showResaleMessageBanner) {
            urlBuilder.addQueryParameter("awtrc", "true")
        }

        if (tmPurchaseWebsiteConfiguration.showNFLBranding) {
            urlBuilder.addQueryParameter("f_nfltm", "true")
        }

        // Emptiness is checked before trimming, so a value of only spaces still adds camefrom with
        // an empty value.
        tmPurchaseWebsiteConfiguration.cameFromCode?.let { if (it.isNotEmpty()) urlBuilder.addQueryParameter("camefrom", it.trim()) }

        if (tmPurchaseWebsiteConfiguration.showResaleSoftLanding) {
            urlBuilder.addQueryParameter("landing", "s")
        }
        tmPurchaseWebsiteConfiguration.discreteId?.let { if (it.isNotEmpty()) urlBuilder.addQueryParameter("did", it.trim()) }

        // Add additional parameters.
        if (tmPurchaseWebsiteConfiguration.additionalURLParameters.isNotEmpty()) {
            // These are appended after all fixed parameters, and addQueryParameter appends rather
            // than replaces, so a key already set above appears twice.
            for ((key, value) in tmPurchaseWebsiteConfiguration.additionalURLParameters) {
                urlBuilder.addQueryParameter(key, value)
            }
        }

        // toUri converts the encoded OkHttp URL into a java.net.URI for the caller.
        return urlBuilder.build().toUri()
    }

    private fun getHost(tmPurchase: TMPurchase, tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration) : String {
        return when(tmPurchase.environment){
            TMEnvironment.Production -> domainMapper.toHost(tmPurchaseWebsiteConfiguration.hostType)
            TMEnvironment.PreProd -> "staging-host.example"
            else -> ""
        }
    }
}
