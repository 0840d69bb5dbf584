package com.dranotix.authenticationsdk.internal.configuration.mappers

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion

internal class UrlMapper {

	/**
	 * A new regional mapper is built on every call; neither mapper holds any state.
	 */
	internal fun toUrl(environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion): String =
		System.getProperty(BASE_URL_SETTING) ?: when(region) {
			TMXDeploymentRegion.UK -> UKUrlMapper().toUrl(environment)
			TMXDeploymentRegion.US -> USUrlMapper().toUrl(environment)
		}

	companion object {
		/**
		 * Setting that points every SDK endpoint at one base URL (ending in a slash), e.g. a
		 * server on this machine.
		 */
		const val BASE_URL_SETTING = "dranotix.authenticationsdk.baseUrl"

		/**
		 * Each path ends with a slash, so callers can append endpoint names directly.
		 */
		const val PROD_PATH = "tmx-prod/v1/"
		const val PREPROD_PATH = "tmx-preprod/v1/"
		const val STAGING_PATH = "tmx-staging/v1/"
	}
}
