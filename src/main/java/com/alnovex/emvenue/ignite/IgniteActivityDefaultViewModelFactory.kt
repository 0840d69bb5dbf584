/*
 * Function object that reads the activity's default ViewModelProvider.Factory each time it is
 * invoked.
 */
package com.alnovex.emvenue.ignite

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class IgniteActivityDefaultViewModelFactory( private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
