/*
 * Gives the activity's ViewModelStore on demand, so ViewModels found through it are scoped to that
 * activity.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SportXRLoginScreenViewModelsDefault2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
