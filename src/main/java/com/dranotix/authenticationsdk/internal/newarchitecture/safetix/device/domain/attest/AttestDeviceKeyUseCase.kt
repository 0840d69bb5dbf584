/*
 * Factory use case over the binding repository; BindDeviceUseCase and DeviceBindingRequiredUseCase
 * each get their own instance of it.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.attest

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import org.koin.core.annotation.Factory

@Factory
internal class AttestDeviceKeyUseCase(private val repository: SafetixDeviceBindingRepository)
