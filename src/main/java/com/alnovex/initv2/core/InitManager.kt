/*
 * Implements InitCore by combining persisted state, the network client and device data. The plain
 * getters and setters pass straight through to InitPersistence. The API calls build requests, read
 * the current user id from persistence at call time, and report through optional listeners that
 * may be null. initEmKit chains into sendDeviceInfo after a successful response. sendDeviceInfo
 * first asks DeviceCore for advertising data, then uploads device info only when it differs from
 * the last saved copy.
 */
package com.alnovex.initv2.core

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.network.InitNetworkCore
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.persistence.InitPersistence
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.utils.VzCalendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Internal, so only code in this module, such as InitConfig, constructs it.
 */
internal class InitManager(private val network: InitNetworkCore, private val persistence: InitPersistence, private val device: DeviceCore) : InitCore {

    private val TAG = "InitManager"


    /**
     * @return userId
     * Lanmefen Unique User ID
     */
    override val vzUserId: String?
        get() = persistence.loadVzUserId()


    override val emkitInfo: String?
        get() = persistence.getEmKitInitInfo()


    override fun clearVzUserId() {
        persistence.deleteVzUserId()
    }


    override fun clearEmkitInfo() {
        persistence.deleteEmKitInitInfo()
    }

    /**
     * @param vzUserId  Lanmefen Unique User ID
     */
    override fun setVzUserId(vzUserId: String) {
        // Saving a user id also stamps the init received time with the current clock, the same
        // stamp that initEmKit writes.
        persistence.saveVzUserId(vzUserId)
        persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
    }

    override fun getInitReceivedTime(): Long? {
        return persistence.loadInitReceivedTime()
    }

    override val adId: String?
        get() = persistence.loadAdId()

    override fun setAdId(adId: String) {
        persistence.saveAdId(adId)
    }

    override val adOptIn: Boolean
        get() = persistence.loadAdOptIn()


    override fun setAdOptIn(adOptIn: Boolean) {
        persistence.saveAdOptIn(adOptIn)
    }


    /**
     * API call - update user profile properties
     *
     */
    override fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?, externalIds: Map<String, String>?, notifier: EmkitUpdateUserNotifier?) {
        // Delegates with null extraData, so no extra top-level keys are added.
        updateUserInfo(appUserId, profileProperties, externalIds, null, notifier)
    }

    /**
     * API call - update user profile properties
     *
     * @param extraData
     * @param notifier
     */
    override fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?, externalIds: Map<String, String>?, extraData: Map<String, String>?, notifier: EmkitUpdateUserNotifier?) {
        val jsonObject = JSONObject()
        try {
            // Each optional part is added only when it is given, so with null arguments and no
            // device identifiers the body is just {}.
            if (appUserId != null) {
                jsonObject.put("appUserId", appUserId)
            }

            val device = JSONObject()
            if (this.device.deviceKey != null) {
                device.put("deviceKey", this.device.deviceKey)
            }
            if (this.device.androidId != null) {
                device.put("androidId", this.device.androidId)
            }
            // The device object is attached only if at least one identifier was written, so an
            // empty device block is never sent.
            if (this.device.deviceKey != null || this.device.androidId != null) {
                jsonObject.put("device", device)
            }

            val termJSONObject = JSONObject()
            val profile = JSONArray()
            // Each profile entry becomes one array element; for example {tier=gold} becomes
            // [{"propertyName":"tier","propertyValue":"gold"}] under userProfile.
            if (profileProperties != null) {
                val iterator = profileProperties.keys.iterator()
                while (iterator.hasNext()) {
                    val property = JSONObject()
                    val key = iterator.next()
                    property.put("propertyName", key)
                    property.put("propertyValue", profileProperties[key])
                    profile.put(property)
                }
                jsonObject.put("userProfile", profile)
            }

            // External ids are copied as a flat object, so {crm=42} becomes externalUserIds
            // {"crm":"42"}.
            if (externalIds != null) {
                val iterator = externalIds.keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    termJSONObject.put(key, externalIds[key])
                }
                jsonObject.put("externalUserIds", termJSONObject)
            }

            // Extra entries are written last at the top level, and JSONObject.put replaces
            // existing keys, so an extra key named appUserId or device overrides the value set
            // above.
            if (extraData != null) {
                for ((key, value) in extraData) {
                    jsonObject.put(key, value)
                }
            }

        } catch (e: JSONException) {
        }

        // If a put throws JSONException, the exception is swallowed, and the keys added before it
        // are still serialized and sent here.
        val request = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // vzUserId is read from persistence at this point, so it is null if no user id has been
        // saved.
        network.updateUserData(vzUserId, request, object : NetworkListener<UserAppData> {

            override fun onResponse(request: Request, response: NetworkResponse<UserAppData>) {
                Logger.i(TAG, response.toString())
                if (notifier != null) {
                    val gson = Gson()
                    // The response body is re-serialized to a JSON string with Gson before it is
                    // handed to the notifier.
                    notifier.onUpdateUserSuccess(gson.toJson(response.body()))
                }
            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.i(TAG, "error")
                notifier?.onUpdateUserError()
            }
        })
    }


    override fun emKitUserLogOut(listener: SignOutListener?) {
        // Only forwards the outcome; nothing in persistence, including the stored user id, is
        // changed here.
        network.emKitUserLogOut(vzUserId, object : NetworkListener<ResponseBody> {

            override fun onResponse(request: Request, response: NetworkResponse<ResponseBody>) {
                listener?.onSuccess()
            }

            override fun onFailure(request: Request?, t: Throwable) {
                listener?.onFailure(t.message)
            }
        })
    }


    override fun initEmKit(identityGuid: String?, listener: EmKitInitListener?) {

        network.initEmKit(identityGuid, object : NetworkListener<EmKitInit> {

            override fun onResponse(request: Request, response: NetworkResponse<EmKitInit>) {
                // On success the init payload and a fresh timestamp are saved before the listener
                // runs, so onSuccess handlers can already read emkitInfo.
                persistence.saveEmKitInitInfo(response.body())
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
                listener?.onSuccess()
                // Device info is then sent with a listener that ignores both outcomes, so failures
                // there never reach the caller of initEmKit.
                sendDeviceInfo(object : DeviceInfoListener {

                    override fun onSuccess(response: DeviceData) {
                    }

                    override fun onFailure(errorMessage: String?) {
                    }
                })
            }

            override fun onFailure(request: Request?, t: Throwable) {
                // The received time is stamped on failure too, so getInitReceivedTime reflects the
                // last attempt rather than the last success.
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
                listener?.onFailure(t.message)
            }
        })
    }


    /**
     * API call - obtain application data  through listener
     *
     * @param listener
     */
    override fun getApplicationInfo(listener: ApplicationDataListener?) {

        val lanmefenId = vzUserId

        // With no saved user id, the listener gets success with null rather than a failure, and no
        // request is made.
        if (lanmefenId.isNullOrEmpty()) {
            listener?.onSuccess(null)
            return
        }

        // Cached application data is returned without a network call; only a cache miss fetches
        // the data and then stores the response.
        val data = persistence.loadApplicationData()
        if (data != null) {
            listener?.onSuccess(data)
            return
        }

        network.getApplicationInfo(object : NetworkListener<ApplicationData> {

            override fun onResponse(request: Request, response: NetworkResponse<ApplicationData>) {
                persistence.saveApplicationData(response.body())
                listener?.onSuccess(response.body())
            }

            override fun onFailure(request: Request?, t: Throwable) {
                listener?.onFailure(t.message)
            }
        })
    }

    /**
     * @return sightings URL for Sightings reports
     */
    override val sightingURL: String?
        get() = persistence.loadSightingURL()

    /**
     * @return beacons URL for Beacons reports
     */
    override fun getBeaconsURL(): String? {
        return persistence.loadBeaconsURL()
    }

    /**
     * Gather all the basic info about the device
     * and sends it to EMKit Cloud
     *
     * @param listener
     */
    override fun sendDeviceInfo(listener: DeviceInfoListener?) {

        // The stored copy is read before the asynchronous device lookup, so the comparison below
        // uses the value as it was at call time.
        val currentDeviceInfo = persistence.loadDeviceInfo()

        device.loadDeviceAdInfo(object : DeviceInfoListener {

            override fun onSuccess(response: DeviceData) {

                // These checks run inside the device callback, which DeviceManager invokes on a
                // background thread, so listener callbacks from here can arrive off the caller's
                // thread.
                val lanmefenId = vzUserId
                if (lanmefenId.isNullOrEmpty()) {
                    listener?.onFailure("Lanmefen User ID not found")
                    return
                }

                // A missing device key fails the call even though advertising data was found.
                if (response.deviceKey.isNullOrEmpty()) {
                    listener?.onFailure("Firebase Token ID not found")
                    return
                }
                val deviceInfo = DeviceInfo(lanmefenId, response)

                //if current equals to new data then return success
                if (deviceInfo == currentDeviceInfo) {
                    // When the new DeviceInfo equals the saved one, success is reported without a
                    // request, so unchanged data is not re-sent; a null stored copy never matches.
                    listener?.onSuccess(response)

                } else {
                    // or send new data to cloud
                    network.setDeviceInfo(lanmefenId, response, object : BaseResponseLessListener {

                        override fun onSuccess() {
                            // and store new data
                            persistence.saveDeviceInfo(deviceInfo)
                            // The new DeviceInfo is saved only after the server accepts it, so
                            // after a failed upload the next call still sees a difference and
                            // sends again.
                            listener?.onSuccess(response)
                        }

                        override fun onFailure(errorMessage: String?) {
                            listener?.onFailure(errorMessage)
                        }
                    })
                }
            }

            // Failures from the device layer, such as missing Play Services or a missing
            // advertising id, pass through with their message unchanged.
            override fun onFailure(errorMessage: String?) {
                listener?.onFailure(errorMessage)

            }
        })
    }
}
