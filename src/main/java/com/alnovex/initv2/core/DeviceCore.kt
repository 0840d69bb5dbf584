/*
 * Implementations expose each fact as a nullable value; loadDeviceAdInfo reports through the given
 * listener.
 */
package com.alnovex.initv2.core

/**
 * The device facts sent with the device info call, and the advertising id lookup.
 */
interface DeviceCore {

    val deviceKey: String?

    val androidId: String?

    val deviceModel: String?

    val carrierName: String?

    fun loadDeviceAdInfo(listener: DeviceInfoListener)
}
