/*
 * Registers the pre-purchase view model and its collaborators with Koin. One listener under the
 * "PrePurchaseListener" qualifier is shared by the JavaScript interface and every view model, so
 * events from either reach the same instance. The menu delegate, visibility mapper and view model
 * are rebuilt on each request. The discovery API is built once from parameters the caller
 * supplies.
 */
package com.dranotix.prepurchase.viewmodel.di

import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.DiscoveryJsInterface
import com.dranotix.prepurchase.TMDiscoveryListener
import com.dranotix.prepurchase.TMDiscoveryListenerImpl
import com.dranotix.prepurchase.discovery.delegate.MenuDelegate
import com.dranotix.prepurchase.discovery.delegate.MenuDelegateImpl
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieUseCase
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper
import com.dranotix.prepurchase.internal.mapper.UALUserActionMapper
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import com.dranotix.prepurchase.viewmodel.mapper.MenuVisibilityMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val prePurchaseViewModelModule = module {

    // Lookups must use this same qualifier; an unqualified get would not find this definition.
    single<TMDiscoveryListener>(named("PrePurchaseListener")) { TMDiscoveryListenerImpl() }

    single<DiscoveryJsInterface>(qualifier = named("PurchaseJS")) {
        DiscoveryJsInterface(
            listener = get(named("PrePurchaseListener")),
            mapper = get()
        )
    }

    factory<MenuDelegate> {
        MenuDelegateImpl(menuVisibilityMapper = get())
    }

    factory<MenuVisibilityMapper> {
        MenuVisibilityMapper()
    }

    // As a factory, every injection gets a new view model. The unqualified get calls resolve by
    // type alone.
    factory<PrePurchaseViewModel>(named("PrepurchaseVM")) {
        PrePurchaseViewModel(
            savePrepurchaseCookieUseCase = get(),
            timeDuration = get(),
            ualPageViewMapper = get(),
            ualUserActionMapper = get(),
            dataPrePurchaseDataStoreManager = get(),
            menuDelegate = get(),
            tmDiscoveryListener = get(named("PrePurchaseListener")),
            discoveryJsInterface = get(named("PurchaseJS")),
        )
    }

    // Parameters are read by type, so the caller must pass an api key String and a TMMarketDomain.
    // As a single, it ignores parameters passed once it has been built.
    single<TMDiscoveryAPI> { params -> TMDiscoveryAPI
        .Builder()
        .apiKey(apiKey = params.get<String>())
        .market(market = params.get<TMMarketDomain>())
        .build()
    }
}
