/*
 * Function object that returns the activity's ViewModelStore when invoked, reading it at call
 * time.
 */
package com.alnovex.emvenue.ignite

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class IgniteActivityViewModelStoreProvider( private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
