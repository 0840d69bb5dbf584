/*
 * Resolves a DeepLinkViewModel through Koin each time it is invoked as a no-argument function. The
 * owner, extras and parameter producers are only called inside invoke, so they are read when the
 * view model is resolved, not when this object is built. The fragment supplies the Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.dranotix.prepurchase.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PrePurchaseDeepLinkFragmentViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : Function0<DeepLinkViewModel> {
    override fun invoke(): DeepLinkViewModel =
        resolveViewModel(
            vmClass = DeepLinkViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
