/*
 * Use case that passes device key signing straight to the repository; Koin builds a new one for
 * each injection.
 */
package com.dranotix.presence.signing.domain

import com.dranotix.presence.metadata.domain.model.DeviceKeyBinding
import org.koin.core.annotation.Factory

@Factory
internal class SignDeviceKeyUseCase(private val deviceSigningRepository: DeviceSigningRepository) {

    /**
     * The default is the current wall-clock time in epoch milliseconds, so callers may omit it.
     */
    operator fun invoke(timestamp: Long = System.currentTimeMillis()): DeviceKeyBinding =
        deviceSigningRepository.signDeviceKey(timestamp)
}
