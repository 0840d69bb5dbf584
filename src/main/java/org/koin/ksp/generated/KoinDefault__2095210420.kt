/*
 * Registers the login state and device binding objects with the Koin container. Each top-level
 * extension function adds one definition to a Module. The _defaultModule getter calls those
 * functions in turn to build the graph, and KoinApplication.defaultModule installs it. Of the
 * definitions declared here, only LoginStateManager is a single; every other one is a factory, so
 * each lookup builds a new object together with its whole dependency tree. Dependencies are
 * resolved when an object is first requested, not when the module loads, so a missing binding
 * fails only at that lookup.
 */
package org.koin.ksp.generated

import android.content.Context
import com.squareup.moshi.Moshi
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.SafetixDeviceBindingRepositoryImpl
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.SafetixDeviceKeyRepositoryImpl
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixAttestationRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceBindingLocalDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceKeyLocalDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.remote.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceKeyRepository
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest.AttestDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.BindDeviceUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.complete.CompleteDeviceBindingUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.start.StartDeviceBindingUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired.DeviceBindingRequiredUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.recoverdevicekey.RecoverDeviceKeyUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign.SignDeviceUseCase
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.datamanager.SafetixDeviceKeyDataStore
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.SafetixDeviceBindingKeyStore
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.SafetixDeviceCertificateChainGenerator
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.SafetixDeviceKeyPairGenerator
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.SafetixSystemKeyStoreProvider
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.cms.CMSSignedDataGenerator
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote.PlayIntegrityTokenProvider
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import org.koin.core.KoinApplication
import org.koin.core.annotation.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A single with createdAtStart = false is built on the first request and then reused, so every
 * consumer in the same Koin container shares one LoginStateManager and its state.
 */
@Definition("com.dranotix.authenticationsdk.loginstate")
public fun Module.defineLoginStateManager(): KoinDefinition<*> = single(
		qualifier = null,
		createdAtStart = false,
	) { _ ->
		LoginStateManager()
	}

/**
 * The three strings come from the parameters the caller passes, taken by position. For example,
 * parametersOf(a, b, c) gives HeadersBuilder(a, b, c). If fewer than three values are passed, the
 * lookup fails, and the values must be given in the order the constructor expects.
 */
@Definition("com.dranotix.authenticationsdk.internal.modernaccounts.domain")
public fun Module.defineHeadersBuilder(): KoinDefinition<*> = factory(
		qualifier = null,
	) { params ->
		HeadersBuilder(params.get<String>(), params.get<String>(), params.get<String>())
	}

/**
 * The bind call lets callers ask for the SafetixDeviceBindingRepository interface and receive this
 * implementation. Because this is a factory, each request yields a separate repository with
 * freshly resolved data sources.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data")
public fun Module.defineSafetixDeviceBindingRepositoryImpl(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceBindingRepositoryImpl(get<SafetixDeviceBindingRemoteDataSource>(), get<SafetixDeviceBindingLocalDataSource>(), get<SafetixAttestationRemoteDataSource>(), get<SafetixDeviceKeyLocalDataSource>())
	} bind(SafetixDeviceBindingRepository::class)

/**
 * Bound to SafetixDeviceKeyRepository so that the recovery and binding-required use cases can
 * depend on the interface alone.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data")
public fun Module.defineSafetixDeviceKeyRepositoryImpl(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceKeyRepositoryImpl(get<SafetixDeviceKeyLocalDataSource>(), get<SafetixDeviceBindingRemoteDataSource>(), get<SafetixDeviceBindingLocalDataSource>())
	} bind(SafetixDeviceKeyRepository::class)

/**
 * Each use case in this group is a factory that takes its repository from the container. It
 * therefore gets its own repository instance rather than sharing one with sibling use cases.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest")
public fun Module.defineAttestDeviceKeyUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		AttestDeviceKeyUseCase(get<SafetixDeviceBindingRepository>())
	}

/**
 * Resolving this builds the binding repository five times: once directly, and once each inside the
 * start, complete, sign and attest use cases. That gives five distinct repository objects, and
 * they share state only if their own dependencies do.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind")
public fun Module.defineBindDeviceUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		BindDeviceUseCase(get<StartDeviceBindingUseCase>(), get<SafetixDeviceBindingRepository>(), get<CompleteDeviceBindingUseCase>(), get<SignDeviceUseCase>(), get<AttestDeviceKeyUseCase>())
	}

/**
 * The binding completion step depends only on the binding repository interface, not on the
 * concrete class.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.complete")
public fun Module.defineCompleteDeviceBindingUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		CompleteDeviceBindingUseCase(get<SafetixDeviceBindingRepository>())
	}

/**
 * The binding start step is wired the same way as the completion step, through the
 * SafetixDeviceBindingRepository binding.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.start")
public fun Module.defineStartDeviceBindingUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		StartDeviceBindingUseCase(get<SafetixDeviceBindingRepository>())
	}

/**
 * This is the widest graph in the module. One request also constructs a BindDeviceUseCase with its
 * own nested use cases, so a single lookup creates many short-lived objects. The key repository is
 * built twice here: once directly and once inside RecoverDeviceKeyUseCase.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.devicebindingrequired")
public fun Module.defineDeviceBindingRequiredUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		DeviceBindingRequiredUseCase(get<SafetixDeviceKeyRepository>(), get<RecoverDeviceKeyUseCase>(), get<AttestDeviceKeyUseCase>(), get<SignDeviceUseCase>(), get<BindDeviceUseCase>())
	}

/**
 * Recovery reaches the device key through the SafetixDeviceKeyRepository interface bound above.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.recoverdevicekey")
public fun Module.defineRecoverDeviceKeyUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		RecoverDeviceKeyUseCase(get<SafetixDeviceKeyRepository>())
	}

/**
 * Signing works through the binding repository interface, so it reaches the implementation
 * registered with SafetixDeviceBindingRepository.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign")
public fun Module.defineSignDeviceUseCase(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SignDeviceUseCase(get<SafetixDeviceBindingRepository>())
	}

/**
 * The first argument uses an untyped get(), so Koin infers the type from the constructor
 * parameter. Moshi must be registered in the container for this lookup to succeed. The bind call
 * makes this class the answer to requests for SafetixDeviceKeyLocalDataSource.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.datamanager")
public fun Module.defineSafetixDeviceKeyDataStore(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceKeyDataStore(get(), get<Moshi>())
	} bind(SafetixDeviceKeyLocalDataSource::class)

/**
 * The bind call makes this key store the answer to requests for
 * SafetixDeviceBindingLocalDataSource. Its four collaborators are each resolved as new objects on
 * every request.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore")
public fun Module.defineSafetixDeviceBindingKeyStore(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceBindingKeyStore(get<CMSSignedDataGenerator>(), get<SafetixDeviceKeyPairGenerator>(), get<SafetixDeviceCertificateChainGenerator>(), get<SafetixSystemKeyStoreProvider>())
	} bind(SafetixDeviceBindingLocalDataSource::class)

/**
 * The generator reaches SafetixSystemKeyStoreProvider through the container, and that provider
 * must be registered for construction to succeed.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore")
public fun Module.defineSafetixDeviceCertificateChainGenerator(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceCertificateChainGenerator(get<SafetixSystemKeyStoreProvider>())
	}

/**
 * The key pair generator reaches SafetixSystemKeyStoreProvider through the container, just as the
 * certificate chain generator does.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore")
public fun Module.defineSafetixDeviceKeyPairGenerator(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		SafetixDeviceKeyPairGenerator(get<SafetixSystemKeyStoreProvider>())
	}

/**
 * This definition takes no arguments, so every request returns a new CMSSignedDataGenerator.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.cms")
public fun Module.defineCMSSignedDataGenerator(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		CMSSignedDataGenerator()
	}

/**
 * Needs an Android Context in the container. The bind call serves it to code that asks for
 * SafetixAttestationRemoteDataSource.
 */
@Definition("com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote")
public fun Module.definePlayIntegrityTokenProvider(): KoinDefinition<*> = factory(
		qualifier = null,
	) { _ ->
		PlayIntegrityTokenProvider(get<Context>())
	} bind(SafetixAttestationRemoteDataSource::class)

/**
 * A custom getter means each read of this property builds a new Module object. Loading it twice
 * therefore registers the same definitions twice instead of reusing one module.
 */
public val _defaultModule: Module
	get() = module(moduleDeclaration =  {
	defineLoginStateManager()

	defineHeadersBuilder()

	defineSafetixDeviceBindingRepositoryImpl()

	defineSafetixDeviceKeyRepositoryImpl()

	defineAttestDeviceKeyUseCase()

	defineBindDeviceUseCase()

	defineCompleteDeviceBindingUseCase()

	defineStartDeviceBindingUseCase()

	defineDeviceBindingRequiredUseCase()

	defineRecoverDeviceKeyUseCase()

	defineSignDeviceUseCase()

	defineSafetixDeviceKeyDataStore()

	defineSafetixDeviceBindingKeyStore()

	defineSafetixDeviceCertificateChainGenerator()

	defineSafetixDeviceKeyPairGenerator()

	defineCMSSignedDataGenerator()

	definePlayIntegrityTokenProvider()

	defineSecureEntryViewModel()

	defineConvertDeviceKeyBindingToProtobufUseCase()

	defineConvertRetMetadataToProtobufUseCase()

	defineCreateRetMetadataUseCase()

	defineDeviceSigningRepositoryImpl()

	defineSignDeviceKeyUseCase()

	defineDeviceBindingKeyStore()
})

/**
 * The Default Module
 */
public val defaultModule: Module
	get() = _defaultModule

/**
 * Add defaultModule to current Koin instance
 */
public fun KoinApplication.defaultModule(): KoinApplication = modules(defaultModule)
