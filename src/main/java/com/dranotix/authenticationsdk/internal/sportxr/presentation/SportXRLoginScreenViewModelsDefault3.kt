package com.dranotix.authenticationsdk.internal.sportxr.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras when asked. An optional producer takes priority over the activity's
 * default extras.
 */
class SportXRLoginScreenViewModelsDefault3(
            private val extrasProducer: (() -> CreationExtras?)?,
            private val activity: ComponentActivity
        ) :
            Function0<CreationExtras> {
            override fun invoke(): CreationExtras {
                // Falls back to the activity's extras when no producer is given or it yields none
                return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
            }
        }
