/*
 * Exposes methods that page JavaScript in a WebView can call and forwards each call to the
 * matching MoreTicketActionsEvents function. Each bridge method launches a coroutine in the
 * activity's lifecycle scope. That moves the work off the thread WebView uses for bridge calls and
 * ties it to the activity's lifecycle. SmsData adds a parser for phone-number and message JSON
 * that returns null on failure.
 */
package com.dranotix.tickets.moreticketactions

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.launch

class MoreTicketActionsJSInterface(
    private val activity: AppCompatActivity
) {
    companion object {
        const val TAG = "MoreTicketActionsJSInterface"

        /**
         * Once this object is registered with addJavascriptInterface under this name, scripts
         * reach the annotated methods as properties of a global with this name.
         */
        const val MORE_TICKET_ACTIONS_JSBRIDGE = "Android"
    }

    @JavascriptInterface
    fun appviewCloseWebview(value: String) {
        activity.lifecycleScope.launch {
            MoreTicketActionsEvents.closeWebview()
        }
    }

    @JavascriptInterface
    fun closeWithDeeplink(deeplink: String?) {
        // A null deeplink from the page is passed through unchanged.
        activity.lifecycleScope.launch {
            MoreTicketActionsEvents.closeWithDeeplink(deeplink)
        }
    }

    @JavascriptInterface
    fun appviewLaunchSMSTransfer(orderIds: String) {
        activity.lifecycleScope.launch {
            MoreTicketActionsEvents.launchSmsTransfer(orderIds)
        }
    }

    /**
     * Called by the web content with the JSON data for composing an SMS.
     *
     * @param smsText
     */
    @JavascriptInterface
    fun appviewComposeSMS(smsText: String) {
        activity.lifecycleScope.launch {
            MoreTicketActionsEvents.composeSms(smsText)
        }
    }

    data class SmsData(
        @SerializedName("phoneNumber")
        val phoneNumber: String,
        @SerializedName("message")
        val message: String
    ) {

        companion object {
            /**
             * Exceptions from Gson are caught, so malformed or mismatched JSON yields null rather
             * than a crash inside the bridge call.
             */
            fun fromJson(response: String): SmsData? {
                try {
                    val builder = GsonBuilder()
                    return builder.create().fromJson(response, SmsData::class.java)
                } catch (ex: Exception) {
                }
                return null
            }
        }
    }
}
