/*
 * An App Startup initializer that builds one unused ComposeView at startup, after the process
 * lifecycle initializer, as dependencies requires.
 */
package com.lanmefen.vzsportsapp.utils

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer

class VstComposeInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        ComposeView(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ProcessLifecycleInitializer::class.java)
    }
}
