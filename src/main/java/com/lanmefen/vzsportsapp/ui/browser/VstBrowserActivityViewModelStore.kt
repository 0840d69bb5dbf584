/*
 * Exposes the activity's ViewModelStore as a no-argument function; each invoke reads
 * activity.viewModelStore, so no store is kept here.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("FunctionName")
class VstBrowserActivityViewModelStore(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
