/*
 * Function object that returns the activity's ViewModelStore when invoked, so ViewModels created
 * through it live as long as that store.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class FederatedLoginScreenViewModelsDefault2(
                                                      private val activity: ComponentActivity,
                                                      ) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
