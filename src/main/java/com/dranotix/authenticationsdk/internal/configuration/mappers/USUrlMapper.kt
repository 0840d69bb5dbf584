/*
 * Turns a deployment environment into a US base URL by pairing a staging or production host with a
 * version path from UrlMapper. UrlMapper calls this mapper for the US region when no base URL
 * override is set.
 */
package com.dranotix.authenticationsdk.internal.configuration.mappers

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment

internal class USUrlMapper {
    /**
     * Unlike the UK mapper, Staging gets its own URL here, the staging host with the prod path.
     */
    internal fun toUrl(environment: TMXDeploymentEnvironment) = when(environment) {
        TMXDeploymentEnvironment.Production -> getProductionUrl()
        TMXDeploymentEnvironment.Staging -> getStagingUrl()
        TMXDeploymentEnvironment.StagingK8s -> getStagingK8sUrl()
        TMXDeploymentEnvironment.Preproduction -> getPreprodUrl()
        TMXDeploymentEnvironment.Development -> getDevelopmentUrl()
        TMXDeploymentEnvironment.Test -> getDevelopmentUrl()
    }

    /**
     * Development and Test share this URL, whereas Preproduction pairs the same preprod path with
     * the production host.
     */
    private fun getDevelopmentUrl() = US_STAGING_HOST + UrlMapper.PREPROD_PATH

    private fun getPreprodUrl() = US_PROD_HOST + UrlMapper.PREPROD_PATH

    private fun getStagingUrl() = US_STAGING_HOST + UrlMapper.PROD_PATH

    private fun getProductionUrl() = US_PROD_HOST + UrlMapper.PROD_PATH

    private fun getStagingK8sUrl() = US_STAGING_HOST + UrlMapper.STAGING_PATH

    companion object {
        /**
         * The string matches the UK staging host, so StagingK8s gives the same URL in both
         * regions.
         */
        private const val US_STAGING_HOST = "https://staging.api-gateway.example/"
        private const val US_PROD_HOST = "https://us.app-host.example/"
    }
}
