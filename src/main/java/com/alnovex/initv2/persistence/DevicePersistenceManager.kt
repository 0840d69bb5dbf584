/*
 * Reads device identity and keeps advertising settings. The device id, ad id and ad opt-in live in
 * the private preferences file "emkit_info", while the Android id, model and carrier come straight
 * from system settings, Build and TelephonyManager. The ad keys are the same strings
 * InitPersistenceManager uses in that same file, so the two classes read and overwrite each
 * other's ad values.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

class DevicePersistenceManager(context: Context) : DevicePersistence {

    private val sharedPreferences = context.getSharedPreferences(
        EM_KIT_SHARED_PREFS,
        Context.MODE_PRIVATE
    )

    /**
     * Returns null when no device id is stored under that key.
     */
    override fun getDeviceId(): String? =
        sharedPreferences.getString(EM_KIT_DEVICE_KEY_PREF, null)

    override fun getAndroidId(context: Context) = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    override fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The case-insensitive prefix check keeps the brand from appearing twice: manufacturer
        // "acme" with model "acme X1" gives "Acme X1", and with model "X1" it also gives "Acme
        // X1".
        return if (model.lowercase().startsWith(manufacturer.lowercase())) {
            model.replaceFirstChar { it.uppercase()  }
        } else {
            "$manufacturer $model".replaceFirstChar { it.uppercase() }
        }
    }

    override fun getCarrierName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Either name can be empty or null when there is no SIM or network.
        var carrierName = telephonyManager.networkOperatorName
        // Fall back to the SIM operator when no network operator is reported
        if (carrierName.isNullOrEmpty()) {
            carrierName = telephonyManager.simOperatorName
        }
        // Returns an empty string rather than null when neither operator name is known.
        return carrierName ?: ""
    }

    override fun loadAdId(): String? =
        sharedPreferences.getString(EM_KIT_AD_ID_PREF, null)

    override fun saveAdId(adId: String?) {
        with(sharedPreferences.edit()) {
            // Null or empty ids are stored as an empty string, so after any save loadAdId returns
            // "" instead of null.
            putString(EM_KIT_AD_ID_PREF, if (adId.isNullOrEmpty()) "" else adId)
            apply()
        }
    }

    override fun loadAdOptIn(): Boolean =
        sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN_PREF, false)

    override fun saveAdOptIn(adOptIn: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(EM_KIT_AD_ID_OPT_IN_PREF, adOptIn)
            apply()
        }
    }

    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_DEVICE_KEY_PREF = "device_id"
        private const val EM_KIT_AD_ID_PREF = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN_PREF = "advertisingIdOptIn"
    }
}
