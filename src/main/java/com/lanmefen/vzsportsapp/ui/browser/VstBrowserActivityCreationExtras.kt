/*
 * Supplies CreationExtras as a no-argument function, preferring a caller-given producer over the
 * activity's default extras.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("FunctionName")
class VstBrowserActivityCreationExtras(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer always wins because its result is non-null; the activity default is
        // read only when extrasProducer is null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
