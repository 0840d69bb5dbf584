/*
 * Factory use case over the device key repository rather than the binding one;
 * DeviceBindingRequiredUseCase receives it.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.recoverdevicekey

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceKeyRepository
import org.koin.core.annotation.Factory

@Factory
internal class RecoverDeviceKeyUseCase(private val repository: SafetixDeviceKeyRepository)
