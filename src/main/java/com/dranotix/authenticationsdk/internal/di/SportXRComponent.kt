/*
 * Declares the Dagger graph for SportXR sign-in. Besides the inputs the Federated graph takes, it
 * binds the BaseUrl string, which the login service and the URL builder both use. AuthRepository
 * resolves to AuthRepository.AuthRepositoryImpl, and the only child component is for login, with
 * no refresh child.
 */
package com.dranotix.authenticationsdk.internal.di

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.di.Qualifiers.ApiKey
import com.dranotix.authenticationsdk.internal.di.Qualifiers.AppName
import com.dranotix.authenticationsdk.internal.di.Qualifiers.BaseUrl
import com.dranotix.authenticationsdk.internal.di.Qualifiers.Environment
import com.dranotix.authenticationsdk.internal.di.Qualifiers.UniqueId
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.sportxr.di.SportXRLoginComponent
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import retrofit2.Retrofit

/**
 * Graph of the SportXR sign-in of one API key; [BaseUrl] is the integrator's SportXR address.
 */
@Component(modules = [SportXRComponent.SingletonModule::class, CommonModule::class])
internal interface SportXRComponent : SingletonComponentInterface {
    /**
     * All eight setters must be called before build(). The qualifiers separate the four String
     * bindings, so any new String input needs its own qualifier.
     */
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

        @BindsInstance
        fun applicationContext(applicationContext: Context): Builder

        @BindsInstance
        fun colors(authenticationColors: TMAuthentication.ColorTheme): Builder

        @BindsInstance
        fun appName(@AppName appName: String): Builder

        @BindsInstance
        fun baseUrl(@BaseUrl baseUrl: String): Builder

        fun build(): SportXRComponent
    }

    /**
     * Declaring the login child here is what makes loginComponentBuilder() resolvable.
     */
    @Module(subcomponents = [SportXRLoginComponent::class])
    interface SingletonModule {
        @Binds
        fun bindsAuthRepository(authRepository: AuthRepository.AuthRepositoryImpl): AuthRepository
    }

    fun loginComponentBuilder(): SportXRLoginComponent.Builder
}
