/*
 * Builds a private Koin application, separate from any global Koin instance, from the
 * KSP-generated default module, a feature module that includes the Safetix device module, and a
 * Moshi module, then exposes its Koin container. loadModules later adds the Android context,
 * deployment environment and region as singletons.
 */
package com.dranotix.authenticationsdk.internal.di.koin

import android.content.Context
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.di.SafetixDeviceModule
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.defaultModule
import org.koin.ksp.generated.module

internal object AuthSdkKoinContext {

    private val featureModules = module {
        val modules = listOf(
            // NewArchitecture of AuthenticationSDK
            SafetixDeviceModule().module
        )

        includes(modules)
    }

    val modules: List<Module> = listOf(
        defaultModule,
        featureModules,
        MoshiModule().module
    )

    private val koinApp = koinApplication {
        modules(modules)
    }

    /**
     * Kotlin initialises the object on first access, so the modules above are registered once, the
     * first time anything reads koin or modules.
     */
    val koin: Koin = koinApp.koin

    /**
     * Each call loads two fresh modules into the same container, so these three values are present
     * only after this has run.
     */
    fun loadModules(context: Context, environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion) {
        koin.loadModules(
            listOf (
                module {
                    single { context }
                },
                module {
                    single { environment }
                    single { region }
                }
            )
        )
    }
}
