/*
 * Builds the OAuth authorization URL for a login flow; both implementations pass the same
 * ModernAccountsData and language to UrlQueryBuilder, then append the parameters to the
 * /as/authorization.oauth2 path on the environment's host.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.ModernAccountsData
import javax.inject.Inject

internal interface UrlBuilder {
    fun buildUrl(modernAccountsData: ModernAccountsData, language: String): String

    class ArchticsModernAccountsUrlBuilder @Inject constructor(private val urlQueryBuilder: UrlQueryBuilder) :
        UrlBuilder {
        override fun buildUrl(modernAccountsData: ModernAccountsData, language: String): String {
            val params = urlQueryBuilder.buildParameters("archticslogin", modernAccountsData, language)
            return urlQueryBuilder.appendConfigurationParameters("/as/authorization.oauth2", params)
        }
    }

    class HostModernAccountsUrlBuilder @Inject constructor(private val urlQueryBuilder: UrlQueryBuilder) :
        UrlBuilder {
        override fun buildUrl(modernAccountsData: ModernAccountsData, language: String): String {
            val params = urlQueryBuilder.buildParameters("login", modernAccountsData, language)
            return urlQueryBuilder.appendConfigurationParameters("/as/authorization.oauth2", params)
        }
    }
}
