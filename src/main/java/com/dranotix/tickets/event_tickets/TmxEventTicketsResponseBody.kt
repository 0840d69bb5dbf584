package com.dranotix.tickets.event_tickets

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource
import java.io.Serializable

/** The tickets of one event, as the tickets back end answers them. */
data class TmxEventTicketsResponseBody(
    @SerializedName("tickets") var tickets: List<EventTicket>? = null
) : Serializable {

    data class EventTicket(
        @SerializedName("ticket_id") var mTicketId: String? = null,
        @SerializedName("event_id") var mEventId: String? = null,
        @SerializedName("order_id") var mOrderId: String? = null,
        @SerializedName("encoded_order_id") var mEncodedOrderId: String? = null,
        @SerializedName("order_token") var orderToken: String? = null,
        @SerializedName("source") var source: EventSource? = null,
        @SerializedName("section_label") var mSectionLabel: String? = null,
        @SerializedName("row_label") var mRowLabel: String? = null,
        @SerializedName("seat_label") var mSeatLabel: String? = null,
        @SerializedName("section_label_override") var mSectionLabelOverride: SuppressedLabel? = null,
        @SerializedName("row_label_override") var mRowLabelOverride: SuppressedLabel? = null,
        @SerializedName("seat_label_override") var mSeatLabelOverride: SuppressedLabel? = null,
        @SerializedName("seat_type") var mSeatType: String? = null,
        @SerializedName("seat_from") var mThirdPartySeatFrom: String = "",
        @SerializedName("seat_thru") var mThirdPartySeatThru: String? = null,
        @SerializedName("seat_qty") var mThirdPartySeatQty: Int = 0,
        @SerializedName("seat_transfer_id") var mSeatTransferId: String? = null,
        @SerializedName("transfer_id") var mTransferId: String? = null,
        @SerializedName("transfer_status") var mTransferStatus: String? = null,
        @SerializedName("transfer_date") var mTransferDate: String? = null,
        @SerializedName("posting_status") var mPostingStatus: String? = null,
        @SerializedName("ticket_type") var mTicketType: String? = null,
        @SerializedName("ticket_type_description") var mTicketTypeDescription: String? = null,
        @SerializedName("delivery") var mDelivery: Delivery? = null,
        @SerializedName("actions") var mTicketActions: List<TicketAction>? = null
    ) : Serializable {

        /** "GA" seats have no seat number. */
        fun isSeatTypeGA(): Boolean = mSeatType.equals("GA", ignoreCase = true)

        /** A label's override: whether the label is hidden, and the text shown instead. */
        data class SuppressedLabel(
            @SerializedName("suppressed") var mSuppressed: Boolean = false,
            @SerializedName("value") var mValue: String? = null
        ) : Serializable
    }

    data class Delivery(
        @SerializedName("type") var mDeliveryType: String? = null,
        @SerializedName("third_party_url") var mThirdPartyUrl: String? = null
    ) : Serializable

    /** An action the back end offers for a ticket, opened as a web page. */
    data class TicketAction(
        @SerializedName("id") var mId: String? = null,
        @SerializedName("title") var mTitle: String? = null,
        @SerializedName("url") var mUrl: String? = null
    ) : Serializable
}
