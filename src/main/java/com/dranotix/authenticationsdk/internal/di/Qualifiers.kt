/*
 * Groups javax.inject qualifier annotations that let Dagger tell apart bindings of the same type,
 * mostly Strings, in the component builders and modules. RUNTIME retention keeps them readable
 * through reflection at run time.
 */
package com.dranotix.authenticationsdk.internal.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/**
 * Holds only nested annotation classes, used by name as Qualifiers.X in imports.
 */
internal class Qualifiers {
	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class Environment

	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class AppName

	/**
	 * Marks a String as a base URL, kept apart from other Strings.
	 */
	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class BaseUrl

	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class ApiKey

	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class UniqueId

	/**
	 * Tags the ModernAccounts preference file name provided in ModernAccountsComponent.
	 */
	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class MASharedPreferences

	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class CommonSharedPreferences

	// DO NOT USE.
	@Deprecated(
		message =
		"Deprecated because this uses EncryptedSharedPreferences which is extremely buggy." +
				" Use normal SharedPreferences instead"
	)
	/**
	 * Still used by CommonModule to name a file; the deprecation only brings warnings, not errors.
	 */
	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class EncryptedCommonSharedPreferences

	// DO NOT USE.
	@Deprecated(
		message =
		"Deprecated because this uses EncryptedSharedPreferences which is extremely buggy." +
				" Use normal SharedPreferences instead"
	)
	/**
	 * ModernAccountsComponent's SingletonModule still provides a file name under this qualifier.
	 */
	@Qualifier
	@Retention(AnnotationRetention.RUNTIME)
	annotation class EncryptedMASharedPreferences
}
