/*
 * Factory use case over the binding repository, injected into BindDeviceUseCase as its start step.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.start

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import org.koin.core.annotation.Factory

@Factory
internal class StartDeviceBindingUseCase(private val repository: SafetixDeviceBindingRepository)
