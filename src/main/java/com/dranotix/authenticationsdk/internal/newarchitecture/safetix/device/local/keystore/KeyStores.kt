/*
 * Key store pieces of the SafeTix binding: both generators reach the platform key store through
 * the provider, and SafetixDeviceBindingKeyStore joins them with the CMS generator as the binding
 * local data source.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceBindingLocalDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.cms.CMSSignedDataGenerator
import org.koin.core.annotation.Factory

/** Access to the platform key store for the SafeTix device keys. */
internal class SafetixSystemKeyStoreProvider

@Factory
internal class SafetixDeviceKeyPairGenerator(private val keyStoreProvider: SafetixSystemKeyStoreProvider)

@Factory
internal class SafetixDeviceCertificateChainGenerator(private val keyStoreProvider: SafetixSystemKeyStoreProvider)

/**
 * Though each class here is a factory, the provider is a Koin single, so they all share one
 * provider.
 */
@Factory
internal class SafetixDeviceBindingKeyStore(
    private val cmsSignedDataGenerator: CMSSignedDataGenerator,
    private val keyPairGenerator: SafetixDeviceKeyPairGenerator,
    private val certificateChainGenerator: SafetixDeviceCertificateChainGenerator,
    private val keyStoreProvider: SafetixSystemKeyStoreProvider
) : SafetixDeviceBindingLocalDataSource
