package com.alnovex.initv2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.lanmefen.utils.logs.Logger

//module with GCM client registration and local storage of the registrationId
class EmkitGCMClientManager(internal val context: Context, internal val projectNumber: String) {

    internal var gcm: GoogleCloudMessaging?
    //registrationId obtained from GCM for this device
    internal var regid: String? = null

    init {
        this.gcm = GoogleCloudMessaging.getInstance(context)
    }

    /**
     * Starts the registration process in background if no valid registration ID is stored.
     *
     * @param handler The callback invoked when the registration process is completed.
     */
    fun registerIfNeeded(handler: RegistrationCompletedHandler) {
        try {
            regid = getRegistrationId(context)

            // getRegistrationId never returns null, so an empty string is the only signal that
            // registration is needed.
            if (regid!!.length == 0) {
                registerInBackground(handler)
            } else {
                Logger.i(TAG, regid!!)
                // The second argument is false because this id came from storage rather than a new
                // registration.
                handler.onSuccess(regid, false)
            }
        } catch (ignore: Exception) {
            // Any exception during lookup, including the RuntimeException from getAppVersion, is
            // reported as this one message.
            handler.onFailure("Error :No valid Google Play Services APK found.")
        }

    }

    /**
     * Registers the application with GCM servers asynchronously.
     */
    private fun registerInBackground(handler: RegistrationCompletedHandler) {
        val task = RegisterInBackgroundTask(this, handler)

        // The task runs through the New Relic wrapper so it is traced; the three null parameters
        // carry no data.
        AsyncTaskInstrumentation.execute(task, *arrayOfNulls<Void>(3))
    }

    /**
     * Gets the current registration id for application on GCM service, if there is one.
     *
     * @return registration id, or empty string if there is no existing
     * registration ID.
     */
    private fun getRegistrationId(context: Context): String {

        val prefs = getGCMPreferences(context)
        val regid = prefs.getString(PROPERTY_REG_ID, "")
        if (regid!!.length == 0) {
            Log.i(TAG, "Registration not found.")
            return ""
        }

        // Check if app was updated; if so, the stored registration ID is not returned.
        val registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE)
        val currentVersion = getAppVersion(context)
        // A version code change discards the stored id, so an updated app registers again; a
        // missing stored version reads as MIN_VALUE and never matches.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.")
            return ""
        }
        return regid
    }

    /**
     * Stores per 'registrationId' and 'appVersion' pair in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    internal fun storeRegistrationId(context: Context, regId: String) {
        val prefs = getGCMPreferences(context)
        val appVersion = getAppVersion(context)
        Log.i(TAG, "Saving regId on app version " + appVersion)
        val editor = prefs.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        // The version is saved with the id so a later app update invalidates this id.
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        // apply writes asynchronously, so a read straight after this call in the same process
        // still sees the new values from memory.
        editor.apply()
    }

    /**
     * @return Application's SharedPreferences.
     */
    private fun getGCMPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
    }

    abstract class RegistrationCompletedHandler {

        abstract fun onSuccess(registrationId: String?, isNewRegistration: Boolean)

        /**
         * The default only logs; subclasses override it to react to failure.
         */
        open fun onFailure(ex: String) {
            Log.e(TAG, ex)
        }
    }

    companion object {
        val TAG = "EmkitGCMClientManager"

        private val PROPERTY_APP_VERSION = "appVersion"
        val PROPERTY_REG_ID = "registration_id"
        val EXTRA_MESSAGE = "message"
        private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * @return Application's version code from the package manager.
         */
        private fun getAppVersion(context: Context): Int {
            try {
                val packageInfo = context
                        .packageManager
                        .getPackageInfo(context.packageName, 0)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // The app's own package should always be found, so this is treated as fatal.
                throw RuntimeException("Could not get package name: " + e)
            }

        }
    }
}
