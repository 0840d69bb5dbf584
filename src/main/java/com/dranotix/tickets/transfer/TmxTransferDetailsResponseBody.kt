/*
 * Gson model of the transfer list answer: each item pairs a transfer id with its tickets' section,
 * row and seat labels. Every field is nullable with a null default, so absent JSON fields stay
 * null.
 */
package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName

/** An event's transfers (Archtics), each with its tickets. */
class TmxTransferDetailsResponseBody {
    data class TmxTransferDetailItem(
        @SerializedName("transfer_id") val transferId: String? = null,
        @SerializedName("tickets") val tickets: List<TransferTicket>? = null
    )

    data class TransferTicket(
        @SerializedName("section_label") val sectionLabel: String? = null,
        @SerializedName("row_label") val rowLabel: String? = null,
        @SerializedName("seat_label") val seatLabel: String? = null
    )
}
