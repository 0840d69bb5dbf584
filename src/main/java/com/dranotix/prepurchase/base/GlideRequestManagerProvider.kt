/*
 * Supplies a Glide RequestManager on demand. Each invoke resolves it from the component's Koin
 * scope with the stored qualifier and parameters, so the lookup happens at call time.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dranotix.prepurchase.base

import android.content.ComponentCallbacks

import com.bumptech.glide.RequestManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class GlideRequestManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RequestManager {
    override fun invoke() = callbacks.getKoinScope().get<RequestManager>(
        qualifier = qualifier,
        parameters = parameters
    )
}
