/*
 * Holds the polling key and polling interval in milliseconds that come back when an invite is
 * accepted, and parses them from JSON with a fallback interval.
 */
package com.dranotix.tickets.transfer.inapp.polling

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.util.Log

data class AcceptInviteResponse(

    @field:SerializedName("polling_key")
    val pollingKey: String,
    @field:SerializedName("polling_rate")
    var pollingRate: Long = 5000,
) {

    companion object {
        private const val TAG: String = "AcceptInviteResponse"

        @JvmStatic
        fun fromJson(response: String?): AcceptInviteResponse? {
            try {
                val gson = GsonBuilder()
                    .create()
                // A polling_rate of 0 in the parsed result becomes 5000 ms; a null input gives
                // null from Gson, and bad JSON throws a RuntimeException that is logged and also
                // ends in null.
                return gson.fromJson(response, AcceptInviteResponse::class.java)
                    ?.apply { if (pollingRate == 0L) pollingRate = 5000 }
            } catch (exception: RuntimeException) {
                Log.e(TAG, "Error parsing JSON: ${exception.message}")
            }
            return null
        }
    }
}
