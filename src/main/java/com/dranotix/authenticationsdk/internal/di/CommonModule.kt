/*
 * Holds Dagger bindings that ModernAccountsComponent pulls in through its module list. They bind
 * LocalUserDetailsWrapper to its implementation and supply two preference file names as plain
 * Strings, told apart only by qualifier.
 */
package com.dranotix.authenticationsdk.internal.di

import com.dranotix.authenticationsdk.internal.di.Qualifiers.CommonSharedPreferences
import com.dranotix.authenticationsdk.internal.di.Qualifiers.EncryptedCommonSharedPreferences
import com.dranotix.authenticationsdk.internal.userDetails.domain.LocalUserDetailsWrapper
import com.dranotix.authenticationsdk.internal.userDetails.domain.LocalUserDetailsWrapperImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface CommonModule {
	@Binds
	fun bindslocalUserDetailsWrapper(localUserDetailsWrapper: LocalUserDetailsWrapperImpl): LocalUserDetailsWrapper

	@Module
	companion object {
		/**
		 * Without the qualifier this String would clash with every other unqualified String
		 * binding in the graph.
		 */
		@Provides
		@CommonSharedPreferences
		internal fun bindsCommonSharedPreferencesFileName(): String =
			"GeneralAuthSharedPreferencesTMAuthenticationSDK"

		/**
		 * The qualifier used here is deprecated in Qualifiers, so use sites compile with a
		 * warning.
		 */
		@Provides
		@EncryptedCommonSharedPreferences
		internal fun bindsEncryptedCommonSharedPreferencesFileName(): String =
			"GeneralAuthPreferencesTMAuthenticationSDK"
	}
}
