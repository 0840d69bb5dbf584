/*
 * Request body pairing a user id with device data for setDeviceInfo.
 */
package com.alnovex.initv2.new_model

data class DeviceInfo(
    val vzUserId: String?,
    val device: DeviceData
) {
    override fun equals(other: Any?): Boolean {
        if (other !is DeviceInfo) return false
        return vzUserId == other.vzUserId && device == other.device
    }

    /**
     * A null vzUserId counts as 0, leaving only device's hash.
     */
    override fun hashCode(): Int {
        return (vzUserId?.hashCode() ?: 0) * 31 + device.hashCode()
    }
}
