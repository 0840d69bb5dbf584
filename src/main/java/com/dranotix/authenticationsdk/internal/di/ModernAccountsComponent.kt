/*
 * Declares the Dagger root component that ComponentProvider builds for the MicroFlex and
 * ModernAccounts flows. Its builder takes runtime values as bound instances, with several Strings
 * kept apart by qualifiers. SingletonModule maps shared interfaces onto ModernAccounts
 * implementations and names this flow's preference files, while CommonModule adds the common ones.
 * ModernAccountsSubcomponentsModule registers five child components, whose builders the accessor
 * methods at the end expose. A child built from here can inject anything bound in this component.
 */
package com.dranotix.authenticationsdk.internal.di

import android.content.Context

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.di.Qualifiers.ApiKey
import com.dranotix.authenticationsdk.internal.di.Qualifiers.AppName
import com.dranotix.authenticationsdk.internal.di.Qualifiers.EncryptedMASharedPreferences
import com.dranotix.authenticationsdk.internal.di.Qualifiers.Environment
import com.dranotix.authenticationsdk.internal.di.Qualifiers.MASharedPreferences
import com.dranotix.authenticationsdk.internal.di.Qualifiers.UniqueId
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.domain.LogoutWrapper
import com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
import com.dranotix.authenticationsdk.internal.mfa.di.MFAComponent
import com.dranotix.authenticationsdk.internal.mfa.domain.DeviceTokenVerifierWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsAuthRepository
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsDetailsComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsLoginComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsLogoutComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.di.ModernAccountsTokenRefreshComponent
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsDetailsWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsLogoutWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsMFATokenVerifierWrapper
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefreshWrapper
import com.dranotix.authenticationsdk.internal.userDetails.domain.UserDetailsWrapper

import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

/**
 * Bindings from all three modules share one graph, so a String or interface bound in two of them
 * with the same qualifier would fail compilation.
 */
@Component(
	modules = [
		ModernAccountsComponent.SingletonModule::class,
		ModernAccountsComponent.ModernAccountsSubcomponentsModule::class,
		CommonModule::class
	]
)
/**
 * Extending SingletonComponentInterface lets ComponentProvider return this from the same branch
 * type as the other flows.
 */
internal interface ModernAccountsComponent : SingletonComponentInterface, RefreshTokenWrapperProvider {

	@Component.Builder
	interface Builder {
		@BindsInstance
		fun retrofit(retrofit: Retrofit): Builder

		@BindsInstance
		fun consumerKey(@ApiKey consumerKey: String): Builder

		@BindsInstance
		fun uniqueId(@UniqueId uniqueId: String): Builder

		@BindsInstance
		fun environment(@Environment environment: TMXDeploymentEnvironment): Builder

		/**
		 * Context is unqualified, so this is the only Context the graph can bind.
		 */
		@BindsInstance
		fun applicationContext(applicationContext: Context): Builder

		@BindsInstance
		fun colors(authenticationColors: TMAuthentication.ColorTheme): Builder

		@BindsInstance
		fun appName(@AppName appName: String): Builder

		fun build(): ModernAccountsComponent
	}

	@Module
	interface SingletonModule {
		@Binds
		fun bindsLogoutWrapper(logoutWrapper: ModernAccountsLogoutWrapper): LogoutWrapper

		@Binds
		fun bindsUserDetailsWrapper(userDetailsWrapper: ModernAccountsDetailsWrapper): UserDetailsWrapper

		@Binds
		fun bindsMFAVerifierTokenWrapper(verifierTokenWrapper: ModernAccountsMFATokenVerifierWrapper):
			DeviceTokenVerifierWrapper

		@Binds
		fun bindsRefreshTokenWrapper(refreshTokenWrapper: ModernAccountsTokenRefreshWrapper):
			RefreshTokenWrapper

		@Binds
		fun bindsAuthRepository(authRepository: ModernAccountsAuthRepository): AuthRepository

		@Module
		companion object {
			/**
			 * These names differ from those in CommonModule, so this flow's data lives in separate
			 * preference files.
			 */
			@Provides
			@MASharedPreferences
			internal fun bindsMASharedPreferencesFileName(): String =
				"ModernAccountsAuthSharedPreferencesTMAuthenticationSDK"

			@Provides
			@EncryptedMASharedPreferences
			internal fun bindsOldMASharedPreferencesFileName(): String =
				"ModernAccountsAuthPreferencesTMAuthenticationSDK"
		}
	}

	/**
	 * Listing subcomponents here makes Dagger generate them as children that inherit this
	 * component's bindings, such as Retrofit and the API key.
	 */
	@Module(subcomponents = [
		ModernAccountsLoginComponent::class,
			ModernAccountsLogoutComponent::class,
			ModernAccountsDetailsComponent::class,
			ModernAccountsTokenRefreshComponent::class,
			MFAComponent::class
	])
	interface ModernAccountsSubcomponentsModule

	/**
	 * Each accessor returns a new builder for a child component, and the child is built only when
	 * that builder's build() is called.
	 */
	fun modernAccountsLoginComponent(): ModernAccountsLoginComponent.Builder

	fun modernAccountsLogoutComponent(): ModernAccountsLogoutComponent.Builder

	fun modernAccountsUserDetailsComponent(): ModernAccountsDetailsComponent.Builder

	fun modernAccountsRefreshTokenComponent(): ModernAccountsTokenRefreshComponent.Builder

	/**
	 * MFAComponent is listed with the ModernAccounts subcomponents, so its builder is reached from
	 * this component too.
	 */
	fun modernAccountsMFAComponent(): MFAComponent.Builder
}
