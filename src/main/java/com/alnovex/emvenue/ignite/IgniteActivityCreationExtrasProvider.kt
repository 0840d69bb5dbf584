/*
 * Supplies CreationExtras on demand: the given producer's result when a producer exists, otherwise
 * the activity's default extras.
 */
package com.alnovex.emvenue.ignite

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class IgniteActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
