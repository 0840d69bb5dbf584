/*
 * Assembles authorization URLs in two steps: buildParameters gathers the OAuth query values from
 * ModernAccountsData, the language and the injected device id, and appendConfigurationParameters
 * turns that map into a query string on the host chosen for the injected deployment environment.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import android.net.Uri
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import java.util.UUID
import javax.inject.Inject

internal class UrlQueryBuilder @Inject constructor(
    @Qualifiers.UniqueId private val uniqueId: String,
    @Qualifiers.Environment private val environment: TMXDeploymentEnvironment
) {

    internal fun buildParameters(specificSchemeSuffix: String, modernAccountsData: ModernAccountsData, language: String): MutableMap<String, String?> {
        // Null values stay in the map and are left out when the URL is written. The state is a
        // fresh random UUID on each call, so two URLs built from the same data never match.
        val params = mutableMapOf(
            "redirect_uri" to "${modernAccountsData.redirectScheme}://$specificSchemeSuffix",
            "response_type" to "code",
            "state" to UUID.randomUUID().toString(),
            "scope" to modernAccountsData.scope,
            "lang" to language,
            "client_id" to modernAccountsData.clientId,
            "integratorId" to modernAccountsData.integratorId,
            "placementId" to modernAccountsData.placementId,
            "visualPresets" to modernAccountsData.visualPresets,
            "intSiteToken" to modernAccountsData.siteToken,
            "hideLeftPanel" to "true",
            "deviceId" to uniqueId
        )
        // Unlike the other nullable values, openId is added only when present, so when set it
        // comes last in the insertion-ordered map and in the query.
        modernAccountsData.openId?.let { params.put("openId", it) }
        return params
    }

    internal fun appendConfigurationParameters(
        path: String,
        params: Map<String, String?>
    ): String {
        // Nulls are filtered before indexing, so the first kept entry takes '?' even if earlier
        // ones were null; for example {scope=null, lang=en, hideLeftPanel=true} gives base + path
        // + "?lang=en&hideLeftPanel=true".
        return StringBuilder(baseUrl(environment) + path).also { builder ->
            params.entries.filter { it.value != null }.forEachIndexed { index, entry ->
                builder.append(if (index == 0) '?' else '&')
                // Values are percent-encoded except ':' and '/', which keeps redirect_uri
                // readable; keys are appended without encoding.
                builder.append(entry.key).append('=').append(Uri.encode(entry.value, ":/"))
            }
        }.toString()
    }

    private fun baseUrl(environment: TMXDeploymentEnvironment): String {
        // The when has no else branch, so adding an environment type will not compile until it is
        // mapped to a host here.
        return when (environment) {
            is TMXDeploymentEnvironment.Preproduction, is TMXDeploymentEnvironment.Test -> "https://auth.preprod.example"
            is TMXDeploymentEnvironment.Staging, is TMXDeploymentEnvironment.StagingK8s, is TMXDeploymentEnvironment.Production -> "https://auth.example"
            is TMXDeploymentEnvironment.Development -> "https://auth-qa.nonprod.example"
        }
    }
}
