/*
 * Dagger subcomponents of the Modern Accounts flow. The login component takes the ModernAccounts
 * configuration as a bound instance and provides the Retrofit login service to the screen it
 * injects. The token-refresh component takes one back end's ModernAccountsData and exposes
 * ModernAccountsTokenRefresh, wired to the Retrofit-backed refresh repository. The logout and
 * details components have no modules or members.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.di

import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.internal.modernaccounts.data.ModernAccountsTokenRefreshRepository
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefresh
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import dagger.Binds
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import retrofit2.Retrofit

@Subcomponent(modules = [ModernAccountsLoginComponent.LoginModule::class])
internal interface ModernAccountsLoginComponent {
    @Subcomponent.Builder
    interface Builder {
        /**
         * Bound so that classes injected through this component, such as LoginInteractor, can take
         * the ModernAccounts configuration in their constructors.
         */
        @BindsInstance
        fun modernAccounts(modernAccounts: ModernAccounts): Builder

        fun build(): ModernAccountsLoginComponent
    }

    fun inject(screen: ModernAccountsLoginScreen)

    @Module
    interface LoginModule {
        @Module
        companion object {
            /**
             * The subcomponent declares no Retrofit provider, so the instance comes from a parent
             * component, and each call creates a new service proxy.
             */
            @Provides
            fun providesLoginService(retrofit: Retrofit): LoginInteractor.Service =
                retrofit.create(LoginInteractor.Service::class.java)
        }
    }
}

@Subcomponent(modules = [ModernAccountsTokenRefreshComponent.TokenRefreshModule::class])
internal interface ModernAccountsTokenRefreshComponent {
    /** One component per back end: [data] holds that back end's Modern Accounts parameters. */
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun data(data: ModernAccountsData): Builder

        fun build(): ModernAccountsTokenRefreshComponent
    }

    fun refreshInteractor(): ModernAccountsTokenRefresh

    @Module
    interface TokenRefreshModule {
        /**
         * Requests for the repository interface get Impl, whose constructor takes the refresh
         * service provided just below.
         */
        @Binds
        fun bindsRefreshRepository(repository: ModernAccountsTokenRefreshRepository.Impl):
            ModernAccountsTokenRefreshRepository

        @Module
        companion object {
            @Provides
            fun providesRefreshService(retrofit: Retrofit): ModernAccountsTokenRefreshRepository.Service =
                retrofit.create(ModernAccountsTokenRefreshRepository.Service::class.java)
        }
    }
}

@Subcomponent
internal interface ModernAccountsLogoutComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): ModernAccountsLogoutComponent
    }
}

@Subcomponent
internal interface ModernAccountsDetailsComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): ModernAccountsDetailsComponent
    }
}
