/*
 * Factory use case over the binding repository, injected into BindDeviceUseCase as its completion
 * step.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.bind.complete

import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.domain.SafetixDeviceBindingRepository
import org.koin.core.annotation.Factory

@Factory
internal class CompleteDeviceBindingUseCase(private val repository: SafetixDeviceBindingRepository)
