/*
 * Turns a deployment environment into a UK base URL by joining one of two host constants with a
 * version path from UrlMapper, which calls this mapper for the UK region when no base URL override
 * is set.
 */
package com.dranotix.authenticationsdk.internal.configuration.mappers

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment

internal class UKUrlMapper {
	internal fun toUrl(environment: TMXDeploymentEnvironment): String = when (environment) {
		TMXDeploymentEnvironment.Production -> getProductionUrl()
		// Staging yields the same URL as Production here, UK_HOST plus the prod path.
		TMXDeploymentEnvironment.Staging -> getProductionUrl()
		TMXDeploymentEnvironment.StagingK8s -> getStagingK8sUrl()
		TMXDeploymentEnvironment.Preproduction -> getPreprodUrl()
		// Development and Test both fall back to the preprod path on the UK host.
		TMXDeploymentEnvironment.Development -> getPreprodUrl()
		TMXDeploymentEnvironment.Test -> getPreprodUrl()
	}

	private fun getProductionUrl() =
		UK_HOST + UrlMapper.PROD_PATH

	private fun getStagingK8sUrl() =
		UK_STAGING_HOST + UrlMapper.STAGING_PATH

	private fun getPreprodUrl() =
		UK_HOST + UrlMapper.PREPROD_PATH

	companion object {
		private const val UK_HOST = "https://uk.app-host.example/"
		private const val UK_STAGING_HOST = "https://staging.api-gateway.example/"
	}
}
