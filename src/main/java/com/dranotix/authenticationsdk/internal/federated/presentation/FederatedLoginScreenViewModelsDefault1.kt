/*
 * Function object that supplies the activity's default ViewModelProvider.Factory on demand, so the
 * factory is read only when the producer is invoked.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class FederatedLoginScreenViewModelsDefault1(
                                                      private val activity: ComponentActivity,
                                                      ) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
