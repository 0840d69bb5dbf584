/*
 * Wraps an `InitCore` built from the context and exposes a few app-level helpers through a single
 * shared instance. It reads user and ad identifiers from that core, computes HMAC-SHA512 hex
 * digests, and checks two SharedPreferences files for sign-in state and the app user id. It also
 * runs a blocking progress dialog whose cancel or dismiss finishes the hosting Activity. For event
 * logging, `logEvent` builds a `LogVenueEvent`, turns it into JSON with Gson, and hands the JSON
 * to `logVenueEvent`, which posts it asynchronously and only logs the outcome.
 */
package com.alnovex.initv2.utility

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.google.gson.Gson
import com.alnovex.initv2.R
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.model.LogVenueEvent
import com.alnovex.initv2.retrofit.ApiClient
import com.alnovex.initv2.retrofit.ApiInterface
import com.lanmefen.utils.logs.Logger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitV2Utility private constructor(private val context: Context) {

    private val initManager: InitCore =
        InitConfig.buildInitCore(context)

    /**
     * The dialog currently shown by `showProgress`, or null before the first call or after it is
     * replaced.
     */
    private var prg: ProgressDialog? = null
    /**
     * The context from the latest `showProgress` call; the dialog listeners and `hideProgress`
     * cast it to `Activity`.
     */
    private var progressContext: Context? = null

    /**
     * Prefers the core's `vzUserId` and falls back to `emkitInfo` only when that is null.
     */
    fun getEmp2UserId(): String? {
        return initManager.vzUserId ?: initManager.emkitInfo
    }

    fun getAdId(): String? = initManager.adId

    fun getAdOptIn(): Boolean = initManager.adOptIn

    fun clearEmp2UserId() {
        initManager.clearVzUserId()
        initManager.clearEmkitInfo()
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes formatted as unsigned, so
     * bytes {0x0a, -1} give "0aff" and a 64-byte SHA-512 MAC gives 128 characters.
     */
    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    /**
     * Returns the lowercase hex encoding of HMAC-SHA512 over [data], keyed with [key] (both UTF-8).
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun calculateHMACSHA512(data: String?, key: String?): String {
        // Keys and data are encoded with the platform default charset by `toByteArray()`; a null
        // key makes the `SecretKeySpec` constructor throw `IllegalArgumentException`.
        val secret: SecretKeySpec = javax.crypto.spec.SecretKeySpec(key?.toByteArray(), HMAC_SHA512_ALGORITHM)
        val mac: Mac = javax.crypto.Mac.getInstance(HMAC_SHA512_ALGORITHM)
        mac.init(secret)
        val digest: ByteArray = mac.doFinal(data?.toByteArray())
        return toHexString(digest)
    }

    /**
     * Counts the user as signed in when any "AccessToken" string is stored in "VenueIdentity",
     * whatever its value.
     */
    fun isUserSignedIn(): Boolean {
        val sharedPreferences =
            context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences.getString("AccessToken", null)
        return accessToken != null
    }

    fun showProgress(mcontext: Context) {
        progressContext = mcontext
        try {
            // A dialog that is still showing has its dismiss listener removed before it is
            // dismissed, so closing the old dialog does not finish the Activity; a dialog that is
            // not showing is simply replaced.
            if (prg != null) {
                if (prg!!.isShowing) {
                    prg!!.setOnDismissListener(null)
                    prg!!.dismiss()
                    prg = null
                }
            }
            prg = ProgressDialog(progressContext, R.style.venueprogressdialog)
            prg!!.setCancelable(false)
            // Both listeners finish the Activity, so the screen closes whenever this dialog goes
            // away.
            prg!!.setOnCancelListener { (progressContext as Activity).finish() }
            prg!!.setOnDismissListener { (progressContext as Activity).finish() }
            prg!!.show()
        } catch (e2: Exception) {
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing; otherwise it finishes the stored
     * Activity instead of dismissing the dialog.
     */
    fun hideProgress() {
        if (prg != null) {
            if (prg!!.isShowing) (progressContext as Activity).finish()
        }
    }


    /**
     * Log Venue Event
     *
     * @param event_type     :- Type of Event
     * @param event_category :- Category of the event
     * @param event_val      :- Event value
     */
    fun logEvent(
        event_type: String?,
        event_category: String?,
        event_val: String?
    ) {
        val sharedpreferences =
            context.getSharedPreferences("EmvenueMaster", Context.MODE_PRIVATE)
        // Falls back to an empty user id when "AppUserId" is missing.
        val strAppUserId = sharedpreferences.getString("AppUserId", "")

        val logVenueEvent = LogVenueEvent()
        logVenueEvent.setAppUserId(strAppUserId)
        logVenueEvent.setEventCategory(event_category)
        logVenueEvent.setEventType(event_type)
        logVenueEvent.setEventValue(event_val)
        // Screen reference and session are sent empty, the coordinates as "0.0", and places as an
        // empty list.
        logVenueEvent.setScreenReference("")
        logVenueEvent.setSessionId("")
        logVenueEvent.setLatitude("0.0")
        logVenueEvent.setLongitude("0.0")
        logVenueEvent.setPlaces(ArrayList<String>())
        val logjson = Gson().toJson(logVenueEvent)
        logVenueEvent(logjson)
    }

    /**
     * Venue Event API
     */
    fun logVenueEvent(jsonString: String) {
        // Enqueues the request asynchronously and returns at once; the callbacks only log, so
        // callers never learn the result.
        val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val apiService = ApiClient.getVenueClient().create(ApiInterface::class.java)
        val logEventService = apiService.logEventService(body)
        logEventService.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
            }

            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                Logger.e(TAG, "LogEventService Success" + response.body())
                // Every branch logs the status code; only the message for a 200 differs from the
                // failure path.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Logger.e(TAG, "response code is" + response.code())
                    } else {
                        Logger.e(TAG, "response code is" + response.code())
                    }
                } else {
                    Logger.e(TAG, "response code is" + response.code())
                }
            }
        })
    }

    companion object {
        private const val HMAC_SHA512_ALGORITHM = "HmacSHA512"
        /**
         * Created with the first context passed to `getInstance`; later calls return the same
         * instance and ignore their context.
         */
        private var initInstance: InitV2Utility? = null

        @JvmStatic
        fun getInstance(context: Context): InitV2Utility {
            if (initInstance == null) {
                initInstance = InitV2Utility(context)
            }
            return initInstance!!
        }
    }

    private val TAG = InitV2Utility::class.java.name
}
