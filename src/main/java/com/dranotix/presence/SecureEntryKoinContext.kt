/*
 * Builds its own Koin application from the generated default module and the signing module, kept
 * apart from any global Koin instance. Callers must then supply the Android Context through
 * loadModules.
 */
package com.dranotix.presence

import android.content.Context
import com.dranotix.presence.signing.di.SigningModule
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.defaultModule
import org.koin.ksp.generated.module

@OptIn(KoinExperimentalAPI::class)
internal object SecureEntryKoinContext {

    private val featureModules = module {
        includes(SigningModule().module)
    }

    val modules = listOf(
        defaultModule,
        featureModules
    )

    private val koinApp = koinApplication {
        modules(modules)
    }
    val koin = koinApp.koin

    /**
     * Call this before resolving anything that needs Context, because no Context definition exists
     * until then.
     */
    fun loadModules(context: Context) {
        koin.loadModules(listOf(
            module {
                single<Context> { context }
            }
        ))
    }
}
