/*
 * Domain contract that turns a timestamp into a signed DeviceKeyBinding.
 */
package com.dranotix.presence.signing.domain

import com.dranotix.presence.metadata.domain.model.DeviceKeyBinding

internal interface DeviceSigningRepository {
    fun signDeviceKey(timestamp: Long): DeviceKeyBinding
}
