package com.lanmefen.utils.android

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Formatter

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

object AndroidUtils {

    /**
     * Opens the app Google play store page or opens the app if it is already installed
     *
     * @param appPackageId Package ID of the app
     * @param openApp      Boolean value that let you control the automatic opening of the app if its already installed
     */
    @JvmStatic
    fun openAppPackage(context: Context, appPackageId: String, openApp: Boolean = false) {
        // Only asked for the launch intent; when openApp is false the store page opens even for an
        // installed app.
        val intent = context.packageManager.getLaunchIntentForPackage(appPackageId)
        if (openApp && intent != null) {
            context.startActivity(intent)
        } else {
            val uriInt = Uri.parse("market://details?id=$appPackageId")
            context.startActivity(Intent(Intent.ACTION_VIEW, uriInt))
        }
    }

    /**
     * Opens the install page of an application and will open the app if it's already installed so
     * you do not have to use openAppPackage that requires the package ID.
     *
     * @param uri       Play store application URL
     * @param openApp   Boolean value that let you control the automatic opening of the app if its already installed
     * @return Returns a bool indicating if the app URL was opened
     */
    @JvmStatic
    fun openAppPackage(context: Context, uri: Uri, openApp: Boolean = false): Boolean {
        var intent: Intent? = null
        if (openApp && uri.isHierarchical) {
            if ("market".equals(uri.scheme, ignoreCase = true)) {
                // A missing id query parameter becomes an empty package name, which yields no
                // launch intent, so the URI itself is opened.
                intent = context.packageManager.getLaunchIntentForPackage(uri.getQueryParameter("id") ?: "")
            } else if (uri.toString().contains("play.google.com/store/apps/details?id=")) {
                intent = context.packageManager.getLaunchIntentForPackage(uri.getQueryParameter("id") ?: "")
            }
        }
        if (intent == null) {
            // Only a failed view of the URI is caught and reported as false; launching an
            // installed app is not wrapped.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (exception: ActivityNotFoundException) {
                return false
            }
        } else {
            context.startActivity(intent)
        }
        return true
    }

    /**
     * Validates installed apps by package name
     *
     * @param packageName Package name of the application
     * @return Returns a bool if an application with the passed in package name has been installed
     */
    @JvmStatic
    fun isPackageInstalled(packageName: String) =
        try {
            // Returns true when no context has been provided yet, because the safe calls skip the
            // lookup without throwing.
            LanmefenContextProvider.context?.packageManager?.getPackageInfo(packageName, 0)
            true
        } catch (e: NameNotFoundException) {
            false
        }

    /**
     * Hides the soft keyboard
     *
     * @param view Reference to any view that belongs to the activity where keyboard should be hide
     */
    @JvmStatic
    fun hideSoftKeyboard(view: View) {
        val imm = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * To get current location. If no last known location is available then it will request for location updates
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(activity: Activity, locationListener: LocationListener) {

        LocationServices.getFusedLocationProviderClient(activity).let {
            // Only success is handled; a failed last-location task never reaches the listener.
            it.lastLocation.addOnSuccessListener { location: Location? ->
                if (location == null) {
                    // No cached fix, so a live one-time update is requested from the same client.
                    requestLocationUpdates(it, locationListener)
                } else {
                    locationListener.onSuccess(location)
                }
            }
        }
    }

    /**
     * Request for location updates
     */
    @SuppressLint("MissingPermission")
    internal fun requestLocationUpdates(fusedLocationProvider: FusedLocationProviderClient,
                                         locationListener: LocationListener, oneTime: Boolean = true) {
        // Asks for high-accuracy fixes every 5000 ms.
        val request = LocationRequest.Builder(5000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()

        fusedLocationProvider.requestLocationUpdates(request, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first non-null location in a batch is delivered; the rest are skipped.
                for (location in locationResult.locations) {
                    if (location == null) {
                        continue
                    }
                    locationListener.onSuccess(location)
                    if (oneTime) {
                        // With oneTime, the callback unregisters itself after its first delivery.
                        fusedLocationProvider.removeLocationUpdates(this)
                    }
                    return
                }
            }
        }, Looper.getMainLooper())
    }

    /**
     * Builds a user agent from the app name and version, the SDK version, the module version
     * and the system http agent.
     */
    fun generateCustomUserAgent(context: Context?, moduleVersion: Any?): String {
        val appVersion = getAppVersion(context)
        val appName = getAppName(context)
        val sdkVersion = getSdkVersion()
        val httpUserAgent = System.getProperty("http.agent")

        // Format is "app/version; VzSDK/sdk; module; http.agent"; any null part is printed as
        // "null".
        return "$appName/$appVersion; VzSDK/$sdkVersion; $moduleVersion; $httpUserAgent"
    }

    @JvmStatic
    var xApiKey: String = ""
    private var flsSecretKey: String = ""

    private var mainContext: Context? = null

    @JvmStatic
    fun getFlsSecretKey(): String = flsSecretKey

    @JvmStatic
    fun setFlsSecretKey(key: String) { flsSecretKey = key }

    @JvmStatic
    fun getMainContext(): Context? = mainContext

    @JvmStatic
    fun setMainContext(context: Context?) { mainContext = context }

    /**
     * The key is read from resources once and cached; an empty result is read again on the next
     * call.
     */
    fun getXApiKey(context: Context?): String {
        if(xApiKey.isEmpty())
            xApiKey = context?.getString(R.string.x_api_key) ?: ""
        return xApiKey
    }


    fun getCarrierName(context: Context?): String {

        val subscriptionManager = SubscriptionManager.from(context)

        val hasPhoneState = context != null &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        // With two or more active subscriptions, the first two display names are joined with "-".
        if (hasPhoneState && subscriptionManager.activeSubscriptionInfoCount > 1) {

            val subscriptionInfoList = subscriptionManager.activeSubscriptionInfoList

            val subscriptionInfoSim0 = subscriptionInfoList[0]
            val subscriptionInfoSim1 = subscriptionInfoList[1]

            return subscriptionInfoSim0.displayName.toString() + "-" + subscriptionInfoSim1.displayName.toString()

        } else {
            // A null context throws here, because the cast to TelephonyManager is not nullable.
            val manager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            return manager.networkOperatorName
        }
    }

    /**
     * Get the application name
     *
     * @return The application name
     */
    @JvmStatic
    fun getAppName(context: Context?): String? {

        val labelRes = context?.applicationInfo?.labelRes ?: 0
        // An unset label resource means the non-localized label is used, which gives "null" when
        // it is missing.
        return if (labelRes == 0) {
            context?.applicationInfo?.nonLocalizedLabel.toString()
        } else {
            context?.getString(labelRes)
        }
    }

    /**
     * Get the application version
     *
     * @return The application version
     */
    @JvmStatic
    fun getAppVersion(context: Context?): String? {
        var appVersion: String? = null
        val pm =context?.packageManager
        var info: PackageInfo? = null
        try {
            // Null context gives null, because pm is null and the lookup is skipped.
            info = pm?.getPackageInfo(context!!.packageName, 0)
        } catch (e: NameNotFoundException) {
            e.printStackTrace()
        }
        if (info != null) {
            appVersion = info.versionName
        }
        return appVersion
    }
    @JvmStatic
    fun hMacSha256(key: String, data: String): String {
        // Key and data are UTF-8 encoded; the result is the lowercase hex MAC, 64 characters, or
        // "" when the algorithm or key is rejected.
        return try {
            val accessKeyData =
                SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance(accessKeyData.algorithm)
            mac.init(accessKeyData)
            toHexString(mac.doFinal(data.toByteArray(Charsets.UTF_8)))
        } catch (e: NoSuchAlgorithmException) {
            return ""
        } catch (e: InvalidKeyException) {
            return ""
        }
    }

    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        val length = bytes.size
        for (i in 0 until length) {
            // Two hex digits per byte, zero padded, e.g. byte 10 gives "0a".
            formatter.format("%02x", bytes[i])
        }
        return formatter.toString()
    }

    @JvmStatic
    fun getSdkVersion(): String {
        return "1.1.22"
    }

}
