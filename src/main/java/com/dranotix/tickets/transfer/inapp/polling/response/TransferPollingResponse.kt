/*
 * Gson model of a poll answer whose helpers classify the status text case-insensitively.
 */
package com.dranotix.tickets.transfer.inapp.polling.response

import com.google.gson.annotations.SerializedName

/**
 * A transfer's state while the back end completes it: no status yet (keep polling with the
 * polling key), or its status.
 */
open class TransferPollingResponse(
    @SerializedName("status") val status: String? = null
) {
    /** The answer to accepting an invite when the back end finished at once. */
    class Accept : TransferPollingResponse() {
        val acceptTransferStatus: String?
            get() = status
    }

    /**
     * True when there is no status at all, so an empty answer keeps polling going.
     */
    val isPending: Boolean
        get() = status == null || status.equals(STATUS_PENDING, true)

    /**
     * Both "accepted" and "completed" count. With a null status, String?.equals gives false.
     */
    val isAccepted: Boolean
        get() = status.equals(STATUS_ACCEPTED, true) || status.equals(STATUS_COMPLETED, true)

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_COMPLETED = "completed"
    }
}
