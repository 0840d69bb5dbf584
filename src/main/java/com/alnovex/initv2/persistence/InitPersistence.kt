package com.alnovex.initv2.persistence

import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit

interface InitPersistence {
    /**
     * Save/load the user id
     */
    fun saveVzUserId(VzUserId: String)
    /**
     * Returns null until an id has been saved, and again after deleteVzUserId.
     */
    fun loadVzUserId(): String?
    fun deleteVzUserId()

    /**
     * Save/load the latest application data.
     */
    fun saveApplicationData(applicationData: ApplicationData?)
    /**
     * Returns null when nothing is cached or the cache is over a day old.
     */
    fun loadApplicationData(): ApplicationData?

    fun saveEmKitInitInfo(emKitInit: EmKitInit?)
    /**
     * Returns only the stored user id, not the full init data.
     */
    fun getEmKitInitInfo(): String?
    fun deleteEmKitInitInfo()

    /**
     * Save/load the device ad id.
     */
    fun saveAdId(adId: String)
    fun loadAdId(): String?

    /**
     * Save/load the device ad opt-in.
     */
    fun saveAdOptIn(adOptIn: Boolean)
    fun loadAdOptIn(): Boolean

    /**
     * Load the current sighting endpoint url.
     */
    fun loadSightingURL(): String?

    /**
     * Load the current beacons endpoint url.
     */
    fun loadBeaconsURL(): String?

    /**
     * Save the latest device info.
     */
    fun saveDeviceInfo(deviceInfo: DeviceInfo)

    fun loadDeviceInfo(): DeviceInfo?

    /**
     * Save/Load last time INIT has received
     */
    fun saveInitReceivedTime(initReceivedTime: Long)

    /**
     * Callers get 0 when nothing has been saved.
     */
    fun loadInitReceivedTime(): Long?
}
