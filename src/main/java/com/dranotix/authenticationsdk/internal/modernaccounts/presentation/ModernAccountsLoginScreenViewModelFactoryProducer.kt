/*
 * Returns the activity's default view model factory on every call, so login view models are built
 * the same way the host activity builds its own.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ModernAccountsLoginScreenViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
