/*
 * Each read builds a Koin module around a new SigningModule and registers its system key store
 * provider as one lazily created single.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.*

public val com_dranotix_presence_signing_di_SigningModule : Module get() = module {
	val moduleInstance = com.dranotix.presence.signing.di.SigningModule()
	single() { _ -> moduleInstance.systemKeyStoreProvider() }
}
internal val com.dranotix.presence.signing.di.SigningModule.module : org.koin.core.module.Module get() = com_dranotix_presence_signing_di_SigningModule
