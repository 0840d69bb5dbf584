/*
 * Returns the activity's view model store on each call, so login view models are kept in that
 * store and cleared with it.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ModernAccountsLoginScreenViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
