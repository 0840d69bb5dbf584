package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The back end's answer to a transfer request, with what the app sent kept beside it. */
data class TmxInitiateTransferResponseBody(
    @SerializedName("transfer_id") val transferId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("polling_key") val pollingKey: String? = null,
    @SerializedName("polling_rate") val pollingRate: Long = 0,
    @SerializedName("recipient") val recipient: InitiateTransferPostBody.TransferRecipient? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("recipient_type") val transferRecipientType: TransferRecipientType? = null
) : Serializable
