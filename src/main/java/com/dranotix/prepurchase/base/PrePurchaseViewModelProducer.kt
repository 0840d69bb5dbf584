/*
 * Acts as a factory that resolves PrePurchaseViewModel through Koin for a fragment. It stores the
 * view model in the ViewModelStore of the supplied owner, and the opt-in covers the internal Koin
 * API this relies on.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.dranotix.prepurchase.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PrePurchaseViewModelProducer(
    private val viewModelFragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PrePurchaseViewModel {
    override fun invoke(): PrePurchaseViewModel {
        // Falls back to the fragment's default creation extras when no extras producer is given.
        // The Koin scope always comes from the fragment, even when the store belongs to another
        // owner.
        return resolveViewModel(
            PrePurchaseViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: viewModelFragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = viewModelFragment.getKoinScope(),
            parameters = parameters
        )
    }
}
