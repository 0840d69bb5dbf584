/*
 * Dagger subcomponent that SportXRComponent builds to inject SportXRLoginScreen, with the login
 * service supplied by LoginModule.
 */
package com.dranotix.authenticationsdk.internal.sportxr.di

import com.dranotix.authenticationsdk.internal.di.Qualifiers
import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRLoginRepository
import com.dranotix.authenticationsdk.internal.sportxr.presentation.SportXRLoginScreen
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import retrofit2.Retrofit

@Subcomponent(modules = [SportXRLoginComponent.LoginModule::class])
internal interface SportXRLoginComponent {
    @Subcomponent.Builder
    interface Builder {
        /**
         * Each call gives a fresh subcomponent; the screen builds one per onCreate.
         */
        fun build(): SportXRLoginComponent
    }

    fun injectSportXRScreen(screen: SportXRLoginScreen)

    @Module
    interface LoginModule {
        // newBuilder reuses the shared Retrofit's client and converters and swaps only the base
        // URL, which Retrofit requires to end in a slash for the relative token path.
        @Module
        companion object {
            /** The SDK's Retrofit on the integrator's SportXR address. */
            @Provides
            fun providesLoginService(retrofit: Retrofit, @Qualifiers.BaseUrl baseUrl: String): SportXRLoginRepository.Service =
                retrofit.newBuilder().baseUrl(baseUrl).build().create(SportXRLoginRepository.Service::class.java)
        }
    }
}
