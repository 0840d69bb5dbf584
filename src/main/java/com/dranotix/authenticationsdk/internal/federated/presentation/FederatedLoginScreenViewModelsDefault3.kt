/*
 * Function object that yields CreationExtras. A supplied producer takes priority, and the
 * activity's defaults are used when the producer is null or returns null.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class FederatedLoginScreenViewModelsDefault3(
                                                      private val extrasProducer: Function0<CreationExtras?>?,
                                                      private val activity: ComponentActivity,
                                                      ) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
