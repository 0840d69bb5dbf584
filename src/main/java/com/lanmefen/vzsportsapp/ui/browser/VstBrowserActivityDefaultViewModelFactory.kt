/*
 * Wraps the activity's default ViewModelProvider.Factory in a no-argument function that reads the
 * factory anew on each invoke rather than holding it.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("FunctionName")
class VstBrowserActivityDefaultViewModelFactory(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
