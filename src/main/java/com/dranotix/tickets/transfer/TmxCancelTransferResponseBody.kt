package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName

/** The back end's answer to cancelling a transfer. */
data class TmxCancelTransferResponseBody(
    @SerializedName("transfer_id") val transferId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("polling_key") val pollingKey: String? = null,
    @SerializedName("polling_rate") val pollingRate: Long = 0
)
