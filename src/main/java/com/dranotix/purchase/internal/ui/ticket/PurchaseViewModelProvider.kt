/*
 * Supplies PurchaseViewModel through Koin's resolveViewModel. On each call it takes the view model
 * store from ownerProducer, so the view model lives as long as that owner rather than necessarily
 * as long as this fragment. Creation extras come from extrasProducer or, when that is null, from
 * the fragment's defaults, and dependencies resolve in the fragment's Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dranotix.purchase.internal.ui.ticket

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel

internal class PurchaseViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PurchaseViewModel {
    override fun invoke(): PurchaseViewModel {
        return resolveViewModel(
            viewModelStore = ownerProducer().viewModelStore,
            vmClass = PurchaseViewModel::class,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
