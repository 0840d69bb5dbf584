/*
 * Factory use case over the binding repository, injected into both BindDeviceUseCase and
 * DeviceBindingRequiredUseCase.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.sign

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import org.koin.core.annotation.Factory

@Factory
internal class SignDeviceUseCase(private val repository: SafetixDeviceBindingRepository)
