/*
 * Builds the Dagger component that matches the configured login flow. Each component receives the
 * shared Retrofit instance and application context plus the per-call key, id, environment and
 * colors. It is then stored in SingletonComponentProvider.componentsMap under the API key. Every
 * call builds a new component, replacing any earlier entry for that key. MicroFlex and
 * ModernAccounts share one component type, and SportXR also gets a client-specific base URL.
 */
package com.dranotix.authenticationsdk.internal.di

import android.content.Context

import com.dranotix.authenticationsdk.LoginFlow
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.appName
import com.dranotix.authenticationsdk.internal.sportxr.domain.baseUrl

import retrofit2.Retrofit

internal class ComponentProvider(
	private val configuration: TMApigeeConfig,
	private val retrofit: Retrofit,
	private val applicationContext: Context
) {
	/**
	 * This when has no else branch, so it must cover every LoginFlow value, and each branch
	 * returns a SingletonComponentInterface.
	 */
	fun provides(
		apiKey: String,
		uniqueId: String,
		environment: TMXDeploymentEnvironment,
		colors: TMAuthentication.ColorTheme
	) = when (configuration.base.loginFlow) {
		LoginFlow.Federated ->
			getFederatedComponent(apiKey, uniqueId, environment, colors)
		LoginFlow.MicroFlex,
		LoginFlow.ModernAccounts ->
			getModernAccountsComponent(apiKey, uniqueId, environment, colors)
		// A missing sportXR section or client name gives an empty clientName.
		LoginFlow.SportXR ->
			getSportXRComponent(
				apiKey = apiKey,
				uniqueId = uniqueId,
				environment = environment,
				colors = colors,
				clientName = configuration.sportXR?.clientName ?: ""
			)
	}

	private fun getModernAccountsComponent(
		apiKey: String,
		uniqueId: String,
		environment: TMXDeploymentEnvironment,
		colors: TMAuthentication.ColorTheme
	): SingletonComponentInterface {
		val component = DaggerModernAccountsComponent.builder()
			.retrofit(retrofit)
			.consumerKey(apiKey)
			.uniqueId(uniqueId)
			.environment(environment)
			.applicationContext(applicationContext)
			.colors(colors)
			.appName(applicationContext.appName())
			.build()
		// Keyed by apiKey, so building again with the same key overwrites the stored component.
		SingletonComponentProvider.componentsMap[apiKey] = component
		return component
	}

	private fun getSportXRComponent(
		apiKey: String,
		uniqueId: String,
		environment: TMXDeploymentEnvironment,
		colors: TMAuthentication.ColorTheme,
		clientName: String
	): SingletonComponentInterface {
		// The base URL is the environment's base URL, a slash, the client name and a trailing
		// slash; client name "club" gives baseUrl() + "/club/".
		val component =
			DaggerSportXRComponent.builder()
				.retrofit(retrofit)
				.consumerKey(apiKey)
				.uniqueId(uniqueId)
				.environment(environment)
				.applicationContext(applicationContext)
				.colors(colors)
				.appName(applicationContext.appName())
				.baseUrl(environment.baseUrl() + "/" + clientName + "/")
				.build()
		SingletonComponentProvider.componentsMap[apiKey] = component
		return component
	}

	private fun getFederatedComponent(
		apiKey: String,
		uniqueId: String,
		environment: TMXDeploymentEnvironment,
		colors: TMAuthentication.ColorTheme
	): SingletonComponentInterface {
		val component = DaggerFederatedComponent.builder()
			.retrofit(retrofit)
			.consumerKey(apiKey)
			.uniqueId(uniqueId)
			.environment(environment)
			.applicationContext(applicationContext)
			.colors(colors)
			.appName(applicationContext.appName())
			.build()
		SingletonComponentProvider.componentsMap[apiKey] = component
		return component
	}
}
