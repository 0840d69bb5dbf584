/*
 * Gson body of a transfer request: the event and order, the seats or tickets to move, grouping, a
 * note and the recipient. Every field defaults to null, so callers set only what their request
 * needs.
 */
package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The body of a transfer request. */
data class InitiateTransferPostBody(
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("order_token") val orderToken: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("seat_transfer_ids") val seatTransferIds: List<String>? = null,
    @SerializedName("ticket_ids") val ticketIds: List<String>? = null,
    @SerializedName("grouping_seats") val groupingSeats: Boolean? = null,
    @SerializedName("special_note") val specialNote: String? = null,
    @SerializedName("recipient") val recipient: TransferRecipient? = null
) : Serializable {

    /**
     * The transfer response also uses this type to return the recipient.
     */
    data class TransferRecipient(
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("phone") val phone: String? = null
    ) : Serializable
}
