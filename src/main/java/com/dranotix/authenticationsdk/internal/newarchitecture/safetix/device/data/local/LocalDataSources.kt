/*
 * Member-less types implemented by the device key data store, the binding key store and the Play
 * Integrity provider.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local

/**
 * Data sources of the SafeTix device binding. Nothing in the SDK reads through them yet: the
 * binding flows are only assembled by the Koin context (KoinDefault_2137327343).
 */
internal interface SafetixDeviceKeyLocalDataSource

internal interface SafetixDeviceBindingLocalDataSource

internal interface SafetixAttestationRemoteDataSource
