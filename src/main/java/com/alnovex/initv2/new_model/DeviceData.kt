/*
 * Device details sent through setDeviceInfo; client and OS version are fixed when the object is
 * created, the other fields are set afterwards.
 */
package com.alnovex.initv2.new_model

import android.os.Build

class DeviceData(internal var deviceKey: String?
) {
    internal val client: String = "Android"
    internal var androidId: String? = null
    internal val osVersion: String? = Build.VERSION.RELEASE
    /**
     * carrierName must be assigned before equals, and both lateinit fields before hashCode, since
     * reading an unassigned one throws.
     */
    internal lateinit var model: String
    internal lateinit var carrierName: String
    internal var adId: String? = null
    internal var optIn: Boolean = false

    /**
     * Compares only optIn, osVersion, carrierName, deviceKey, androidId and adId.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DeviceData) return false
        return !(optIn != (other as DeviceData).optIn ||
                osVersion != other.osVersion ||
                carrierName != other.carrierName ||
                deviceKey != other.deviceKey ||
                androidId != other.androidId ||
                adId != other.adId)
    }

    /**
     * Combines the fields with a multiplier of 31 at each step; a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result: Int = deviceKey?.hashCode() ?: 0
        result = 31 * result + client.hashCode()
        result = 31 * result + (androidId?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + model.hashCode()
        result = 31 * result + carrierName.hashCode()
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + (optIn.hashCode())
        return result
    }

}
