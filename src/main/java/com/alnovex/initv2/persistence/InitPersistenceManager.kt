/*
 * Caches INIT results in the private preferences file "emkit_info": user ids, endpoint URLs, the
 * application data as Gson JSON with a save timestamp, device info as JSON and the last INIT
 * receipt time. saveEmKitInitInfo is the entry point for a full INIT result. It writes the user
 * id, then hands the application block to saveApplicationData, which also fills the sighting and
 * beacon URL keys that loadSightingURL and loadBeaconsURL read. Application data reads back only
 * within a day of saving. Every write goes through apply(), so values are visible in memory at
 * once and reach disk asynchronously.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import java.util.Calendar

class InitPersistenceManager (context: Context) : InitPersistence {


    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_VZ_USER_ID_PREF = "vzUserId"
        private const val EM_KIT_URL_SIGHTING_PREF = "sightingURL"
        private const val EM_KIT_USER_ID_PREF = "emp2UserId"
        private const val EM_KIT_URL_BEACON_PREF = "beaconsURL"
        private const val EM_KIT_DEVICE_DATA_PREF = "em_kit_device_data"
        private const val EM_KIT_INIT_DATA_PREF = "emkit_init_details"
        private const val EM_KIT_INIT_APP_SAVED_AT_PREF = "em_kit_app_data_saved_time"
        private const val EM_KIT_AD_ID = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN = "advertisingIdOptIn"
        private const val EM_KIT_INIT_RECEIVED_TIME = "initReceivedTime"

    }


    /**
     * Writes to the "emp2UserId" key, the same key that loadVzUserId reads and saveEmKitInitInfo
     * also fills.
     */
    override fun saveVzUserId(VzUserId: String) =
        with(sharedPreferences.edit()) {
            putString(EM_KIT_USER_ID_PREF, VzUserId)
            apply()
        }

    override fun loadVzUserId(): String? = sharedPreferences.getString(EM_KIT_USER_ID_PREF, null)

    override fun deleteVzUserId() =
        with(sharedPreferences.edit()) {
            // Putting null removes the key, so loadVzUserId returns null afterwards, while the
            // "vzUserId" key stays untouched.
            putString(EM_KIT_USER_ID_PREF, null)
            apply()
        }

    override fun saveEmKitInitInfo(emKitInit: EmKitInit?) {
        val applicationData = emKitInit?.application
        with(sharedPreferences.edit()) {
            // The same user id goes under both user keys, and a null emKitInit removes both.
            putString(EM_KIT_USER_ID_PREF, emKitInit?.vzUserId)
            putString(EM_KIT_VZ_USER_ID_PREF, emKitInit?.vzUserId)
            apply()
        }
        // Runs as a separate edit after the user ids are applied. With null application data it
        // writes nothing, so earlier cached data and URLs stay.
        saveApplicationData(applicationData = applicationData)
    }

    /**
     * Returns the stored user id string, not the init object.
     */
    override fun getEmKitInitInfo(): String? = sharedPreferences.getString(EM_KIT_VZ_USER_ID_PREF, null)

    override fun deleteEmKitInitInfo() =
        with(sharedPreferences.edit()) {
            putString(EM_KIT_VZ_USER_ID_PREF, null)
            apply()
        }

    override fun saveApplicationData(applicationData: ApplicationData?) {
        with(sharedPreferences.edit()) {
            applicationData?.let {
                // This save time feeds the one-day check in loadApplicationData.
                putLong(EM_KIT_INIT_APP_SAVED_AT_PREF, Calendar.getInstance().timeInMillis)
                putString(EM_KIT_URL_SIGHTING_PREF, it.sightingURL)
                putString(EM_KIT_URL_BEACON_PREF, it.beaconsURL)
                putString(EM_KIT_INIT_DATA_PREF, Gson().toJson(it))
            }
            apply()
        }
    }

    override fun loadApplicationData(): ApplicationData? {
        val savedAt = sharedPreferences.getLong(EM_KIT_INIT_APP_SAVED_AT_PREF, 0)

        // Cached application data is only valid for one day
        if (Calendar.getInstance().timeInMillis - savedAt < 86400 * 1000) {
            val json = sharedPreferences.getString(EM_KIT_INIT_DATA_PREF, null)
            return json?.let {
                Gson().fromJson(it, ApplicationData::class.java)
            } ?: run {
                null
            }
        }
        return null
    }

    override fun loadAdId(): String? =
        sharedPreferences.getString(EM_KIT_AD_ID, null)

    override fun saveAdId(adId: String) =
        with(sharedPreferences.edit()) {
            putString(EM_KIT_AD_ID, adId)
            apply()
        }

    override fun loadAdOptIn(): Boolean =
        sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN, false)

    override fun saveAdOptIn(adOptIn: Boolean) =
        with(sharedPreferences.edit()) {
            putBoolean(EM_KIT_AD_ID_OPT_IN, adOptIn)
            apply()
        }

    override fun loadSightingURL(): String? =
        sharedPreferences.getString(EM_KIT_URL_SIGHTING_PREF, null)

    override fun loadBeaconsURL(): String? =
        sharedPreferences.getString(EM_KIT_URL_BEACON_PREF, null)

    override fun loadDeviceInfo(): DeviceInfo? =
        sharedPreferences.getString(EM_KIT_DEVICE_DATA_PREF, null)?.let {
            // An empty stored string counts as no device info instead of being handed to Gson.
            if (it.isEmpty()) {
                null
            } else {
                Gson().fromJson(it, DeviceInfo::class.java)
            }
        }

    override fun saveDeviceInfo(deviceInfo: DeviceInfo) =
        with(sharedPreferences.edit()) {
            putString(EM_KIT_DEVICE_DATA_PREF, Gson().toJson(deviceInfo))
            apply()
        }

    override fun saveInitReceivedTime(initReceivedTime: Long) {
        with(sharedPreferences.edit()) {
            putLong(EM_KIT_INIT_RECEIVED_TIME, initReceivedTime)
            apply()
        }
    }

    override fun loadInitReceivedTime(): Long? {
        // Never returns null: a time that was never saved comes back as 0.
        return sharedPreferences.getLong(EM_KIT_INIT_RECEIVED_TIME, 0)
    }


}
