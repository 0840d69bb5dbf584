/*
 * Koin factory implementations of the two SafeTix device repositories, each built anew on every
 * injection from the data sources Koin supplies.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixAttestationRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceBindingLocalDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceKeyLocalDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.remote.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceKeyRepository
import org.koin.core.annotation.Factory

/**
 * Needs four sources: the remote binding calls, the local binding store, attestation and the
 * device key store, the last of which it has in common with SafetixDeviceKeyRepositoryImpl.
 */
@Factory
internal class SafetixDeviceBindingRepositoryImpl(
    private val remoteDataSource: SafetixDeviceBindingRemoteDataSource,
    private val localDataSource: SafetixDeviceBindingLocalDataSource,
    private val attestationRemoteDataSource: SafetixAttestationRemoteDataSource,
    private val deviceKeyLocalDataSource: SafetixDeviceKeyLocalDataSource
) : SafetixDeviceBindingRepository

/**
 * Shares the remote and binding local source types with the binding repository; the remote source
 * is a Koin single and so the same object in both.
 */
@Factory
internal class SafetixDeviceKeyRepositoryImpl(
    private val deviceKeyLocalDataSource: SafetixDeviceKeyLocalDataSource,
    private val remoteDataSource: SafetixDeviceBindingRemoteDataSource,
    private val bindingLocalDataSource: SafetixDeviceBindingLocalDataSource
) : SafetixDeviceKeyRepository
