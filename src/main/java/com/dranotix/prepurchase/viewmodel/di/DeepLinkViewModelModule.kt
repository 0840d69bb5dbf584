/*
 * Koin module wiring for the deep-link screen: one listener and a JavaScript interface built on it
 * are shared singletons under string qualifiers, menu helpers are created fresh on each request,
 * and the view model pulls both qualified singletons plus unqualified dependencies resolved by
 * type.
 */
package com.dranotix.prepurchase.viewmodel.di

import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.DiscoveryJsInterface
import com.dranotix.prepurchase.TMDiscoveryListener
import com.dranotix.prepurchase.TMDiscoveryListenerImpl
import com.dranotix.prepurchase.discovery.delegate.MenuDelegate
import com.dranotix.prepurchase.discovery.delegate.MenuDelegateImpl
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel
import com.dranotix.prepurchase.viewmodel.mapper.MenuVisibilityMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Passing false leaves singles lazy, so each is built on first lookup.
 */
val deepLinkViewModelModule = module(false) {

    // The JS interface and the view model receive this same instance.
    single<TMDiscoveryListener>(named("DeepLinkModule")) {
        TMDiscoveryListenerImpl()
    }

    single<DiscoveryJsInterface>(named("DeeplinkJS")) {
        DiscoveryJsInterface(
            get(named("DeepLinkModule")),
            get()
        )
    }

    // A factory yields a new delegate for every injection.
    factory<MenuDelegate> {
        MenuDelegateImpl(get())
    }

    factory {
        MenuVisibilityMapper()
    }

    viewModel<DeepLinkViewModel>(named("DeeplinkViewModel")) {
        // Argument positions must match the constructor; only the sixth and eighth use qualifiers,
        // whose strings must match their declarations exactly, case included.
        DeepLinkViewModel(get(), get(), get(), get(), get(), get(named("DeeplinkJS")), get(), get(named("DeepLinkModule")))
    }

    // API key and market domain are supplied as injection parameters
    single { parametersHolder ->
        TMDiscoveryAPI.Builder()
            .apiKey(parametersHolder.get<String>())
            .market(parametersHolder.get<TMMarketDomain>())
            .build()
    }
}
