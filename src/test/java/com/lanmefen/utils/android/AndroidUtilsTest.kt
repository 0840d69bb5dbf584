/*
 * Checks three AndroidUtils helpers: the HMAC string for a fixed key and message, the carrier name
 * when the phone-state permission is denied, and the custom user agent.
 */
package com.lanmefen.utils.android

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun hmacIsLowercaseHexOfHmacSha256() {
        // The expected value is 64 lowercase hex characters, one pair for each of the 32 bytes of
        // an HMAC-SHA256 digest.
        assertEquals(
            "f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
            AndroidUtils.hMacSha256("key", "The quick brown fox jumps over the lazy dog")
        )
    }

    @Test
    fun carrierNameWithoutPhoneStatePermissionIsTheNetworkOperator() {
        // With the permission denied, the carrier name is expected to come from the network
        // operator name set on the TelephonyManager shadow.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(false)
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Carrier")
        assertEquals("Carrier", AndroidUtils.getCarrierName(context))
    }

    @Test
    fun userAgentNamesAppSdkAndModule() {
        // The app label is read from resources so the expected string matches whatever the test
        // app is named.
        val appName = context.getString(context.applicationInfo.labelRes)
        // The agent string joins the app label, a fixed SDK part, the module string passed in and
        // the system http.agent, separated by "; ".
        assertEquals(
            "$appName/1.0; VzSDK/1.1.22; Cards/2.0; ${System.getProperty("http.agent")}",
            AndroidUtils.generateCustomUserAgent(context, "Cards/2.0")
        )
    }
}
