/*
 * Collects device identity for the init layer. The constructor fills one DeviceData from the
 * shared instance's device id and from the persisted Android id, model and carrier, and the
 * getters read straight from that record. loadDeviceAdInfo then fills in the advertising id and
 * opt-in on a background thread. It reports the result through the listener and persists both
 * values when an id was found.
 */
package com.alnovex.initv2.core

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.persistence.DevicePersistence

class DeviceManager(private val context: Context, private val persistence: DevicePersistence) : DeviceCore {

    /**
     * Single mutable record shared by the getters and by the background thread started in
     * loadDeviceAdInfo, which writes adId and optIn into it.
     */
    private val deviceData: DeviceData

    init {
        deviceData = DeviceData(EmkitInstance.getInstance(context).deviceId)
        deviceData.androidId = persistence.getAndroidId(context)
        deviceData.model = persistence.deviceModel
        deviceData.carrierName = persistence.getCarrierName(context)
    }

    /**
     * @return deviceKey FCM tokenId
     */
    override val deviceKey: String?  get() = deviceData.deviceKey

    /**
     * @return AndroidId
     */
    override val androidId: String?  get() = deviceData.androidId

    /**
     * @return Device manufacturer and model
     */
    override val deviceModel: String?  get() = deviceData.model

    /**
     * @return Network operator eg: AT&T, Verizon, T-Mobile, etc
     */
    override val carrierName: String?  get() = deviceData.carrierName


    /**
     * Advertising Key part of Device Data that requires the context
     */
    override fun loadDeviceAdInfo(listener: DeviceInfoListener) {

        // deviceKey is filled only when it is null or empty, so a key that is already set is kept
        // across repeated calls.
        if (deviceData.deviceKey.isNullOrEmpty()) {
            deviceData.deviceKey = persistence.deviceId
        }

        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        if (result == ConnectionResult.SUCCESS) {
            // Both listener callbacks in this branch run on this new thread, not on the caller's;
            // only the Play Services failure below runs on the caller's thread.
            val thread = Thread {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    if (adInfo != null) {
                        deviceData.adId = adInfo.id
                        deviceData.optIn = !adInfo.isLimitAdTrackingEnabled
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // An exception or a null adInfo leaves adId as it was, so a value from an earlier
                // successful call on this instance still counts as success here.
                if (deviceData.adId.isNullOrEmpty()) {
                    listener.onFailure("Couldn't find the Google Advertising Id")
                } else {
                    // The listener is notified before the id and opt-in are saved, so code that
                    // reads persistence inside onSuccess may not see them yet.
                    listener.onSuccess(deviceData)
                    persistence.saveAdId(deviceData.adId)
                    persistence.saveAdOptIn(deviceData.optIn)
                }
            }
            thread.start()

        } else {
            listener.onFailure("Google Play Services are not available")
        }
    }
}
