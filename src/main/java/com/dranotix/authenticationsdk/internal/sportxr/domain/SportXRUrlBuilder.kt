/*
 * Builds the SportXR authorize address from the injected base URL and picks the SportXR host for
 * each deployment environment.
 */
package com.dranotix.authenticationsdk.internal.sportxr.domain

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.configuration.mappers.UrlMapper
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import java.util.UUID
import javax.inject.Inject

/**
 * Address of the SportXR sign-in page ([Data.url]) and the redirect that ends it.
 */
internal class SportXRUrlBuilder @Inject constructor(@Qualifiers.BaseUrl private val baseUrl: String) {
    data class Data(val url: String, val redirectUri: String)

    /**
     * authorize is appended straight to the base URL, so it must end in a slash; each call draws a
     * new random UUID as state.
     */
    fun build(redirectUri: String): Data =
        Data("${baseUrl}authorize?redirect_uri=$redirectUri&response_type=code&state=${UUID.randomUUID()}", redirectUri)
}

/** SportXR host of the environment (no trailing slash); the base URL setting overrides it. */
internal fun TMXDeploymentEnvironment.baseUrl(): String =
    System.getProperty(UrlMapper.BASE_URL_SETTING)?.trimEnd('/') ?: when (this) {
        // A set system property overrides every environment, trailing slashes removed; otherwise
        // production and both staging variants share one host, the rest the other.
        TMXDeploymentEnvironment.Production, TMXDeploymentEnvironment.Staging,
        TMXDeploymentEnvironment.StagingK8s -> "https://sportxr.example"
        TMXDeploymentEnvironment.Preproduction, TMXDeploymentEnvironment.Development,
        TMXDeploymentEnvironment.Test -> "https://sportxr.preprod.example"
    }
