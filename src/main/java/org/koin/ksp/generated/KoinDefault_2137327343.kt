/*
 * Registers Koin factories, as Module extension functions, for a view model and the signing and
 * metadata objects it depends on. Each request builds a new instance, and `get` fills its
 * constructor arguments by type. The signing chain runs from SignDeviceKeyUseCase through
 * DeviceSigningRepository and DeviceBindingKeyStore to SystemKeyStoreProvider. Every type in a
 * chain must be registered in the running graph, or `get` fails when it is resolved.
 */
package org.koin.ksp.generated

import com.dranotix.presence.SecureEntryViewModel
import com.dranotix.presence.metadata.domain.ConvertDeviceKeyBindingToProtobufUseCase
import com.dranotix.presence.metadata.domain.ConvertRetMetadataToProtobufUseCase
import com.dranotix.presence.metadata.domain.CreateRetMetadataUseCase
import com.dranotix.presence.signing.data.DeviceSigningRepositoryImpl
import com.dranotix.presence.signing.data.model.local.DeviceSigningLocalDataSource
import com.dranotix.presence.signing.domain.DeviceSigningRepository
import com.dranotix.presence.signing.domain.SignDeviceKeyUseCase
import com.dranotix.presence.signing.local.DeviceBindingKeyStore
import com.dranotix.presence.signing.local.SystemKeyStoreProvider
import org.koin.core.annotation.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.dsl.bind

@Definition("com.dranotix.presence")
public fun Module.defineSecureEntryViewModel(): KoinDefinition<*> = factory {
		// The arguments resolve by type in this order, so each one needs its own definition.
		SecureEntryViewModel(get<SignDeviceKeyUseCase>(),get<CreateRetMetadataUseCase>(), get<ConvertRetMetadataToProtobufUseCase>())
	}

@Definition("com.dranotix.presence.metadata.domain")
public fun Module.defineConvertDeviceKeyBindingToProtobufUseCase(): KoinDefinition<*> = factory {
    ConvertDeviceKeyBindingToProtobufUseCase()
}

@Definition("com.dranotix.presence.metadata.domain")
public fun Module.defineConvertRetMetadataToProtobufUseCase(): KoinDefinition<*> = factory {
    // A new ConvertDeviceKeyBindingToProtobufUseCase is created for each converter, because that
    // definition is also a factory.
    ConvertRetMetadataToProtobufUseCase(get<ConvertDeviceKeyBindingToProtobufUseCase>())
}

@Definition("com.dranotix.presence.metadata.domain")
public fun Module.defineCreateRetMetadataUseCase(): KoinDefinition<*> = factory {
    CreateRetMetadataUseCase()
}

@Definition("com.dranotix.presence.signing.data")
public fun Module.defineDeviceSigningRepositoryImpl(): KoinDefinition<*> = factory {
		// The bind below makes requests for DeviceSigningRepository, as in SignDeviceKeyUseCase's
		// factory, return this implementation.
		DeviceSigningRepositoryImpl(get<DeviceSigningLocalDataSource>())
	} bind(DeviceSigningRepository::class)
@Definition("com.dranotix.presence.signing.domain")
public fun Module.defineSignDeviceKeyUseCase(): KoinDefinition<*> = factory {
		SignDeviceKeyUseCase(get<DeviceSigningRepository>())
	}
@Definition("com.dranotix.presence.signing.local")
public fun Module.defineDeviceBindingKeyStore(): KoinDefinition<*> = factory {
		// The bind below exposes this key store as DeviceSigningLocalDataSource, the type the
		// repository factory asks for.
		DeviceBindingKeyStore(get<SystemKeyStoreProvider>())
	} bind(DeviceSigningLocalDataSource::class)
