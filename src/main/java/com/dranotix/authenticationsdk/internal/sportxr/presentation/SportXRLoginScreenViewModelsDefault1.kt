/*
 * Gives the activity's default ViewModel factory on demand, as a no-argument function for code
 * that expects a factory producer.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SportXRLoginScreenViewModelsDefault1(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
