/*
 * Each read of this property builds a new Koin module holding a fresh MoshiModule, whose moshi()
 * result is registered as one lazily created single.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.*

public val com_dranotix_authenticationsdk_internal_di_koin_MoshiModule : Module get() = module {
	val moduleInstance = com.dranotix.authenticationsdk.internal.di.koin.MoshiModule()
	single() { _ -> moduleInstance.moshi() }
}
internal val com.dranotix.authenticationsdk.internal.di.koin.MoshiModule.module : org.koin.core.module.Module get() = com_dranotix_authenticationsdk_internal_di_koin_MoshiModule
