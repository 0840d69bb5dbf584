/*
 * Maps the tickets back end's JSON for one event into Kotlin objects through Gson's SerializedName
 * keys. Each ticket is an EventTicket, and its delivery details and offered actions are nested
 * types. Every property has a default, so Kotlin also gives each class a no-argument constructor,
 * and keys missing from the JSON keep those defaults: null, false, zero, an empty string or an
 * empty list. All the types are Serializable because tickets travel in Bundle arguments, intent
 * extras and ticket files, as the pager and card fragments show. The helper functions compare
 * string fields case-insensitively and return false when the field is null.
 */
package com.dranotix.tickets.event_tickets

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import java.io.Serializable

/** The tickets of one event, as the tickets back end answers them. */
data class TmxEventTicketsResponseBody(
    @SerializedName("tickets") var tickets: List<EventTicket>? = null
) : Serializable {

    /**
     * One ticket: its ids, seat labels and their overrides, transfer and resale status, delivery,
     * barcode data and the flags that gate the barcode. seat_from defaults to an empty string
     * while seat_thru is nullable, so a missing range start reads as "" and a missing end reads as
     * null. seat_qty and the four resale and transfer counts default to zero. The three override
     * fields hold a SuppressedLabel, which can hide or replace the plain section, row and seat
     * labels.
     */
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
        @SerializedName("actions") var mTicketActions: List<TicketAction>? = null,
        @SerializedName("render_status") var mRenderStatus: String? = null,
        @SerializedName("order_status") var mOrderStatus: String? = null,
        @SerializedName("delivery_service_type") var mDeliveryServiceType: String? = null,
        @SerializedName("third_party_resale") var mThirdPartyResale: Boolean = false,
        @SerializedName("streaming_event") var mStreamingEvent: Boolean = false,
        @SerializedName("promoter_branding") var mPromoterBranding: TmxEventListResponseBody.PromoterBranding? = null,
        @SerializedName("posting") var mPosting: TmxPostingDetailsResponseBody.TmxPostingItem? = null,
        @SerializedName("resale_listed_count") var mResaleListedCount: Int = 0,
        @SerializedName("resale_sold_count") var mResaleSoldCount: Int = 0,
        @SerializedName("transfer_sent_count") var mTransferSentCount: Int = 0,
        @SerializedName("transfer_claimed_count") var mTransferClaimedCount: Int = 0,
        @SerializedName("entry_gate") var entryGate: String? = null,
        @SerializedName("barcode") var barcode: String? = null,
        @SerializedName("barcode_url") var barcodeUrl: String? = null,
        @SerializedName("voided_order_ids") var voidedOrderIds: List<String> = emptyList(),
        @SerializedName("is_fake") var isFakeTicket: Boolean = false,
        @SerializedName("entry_type") var mEntryType: String? = null,
        @SerializedName("mfa_on_view_barcode") var mMfaOnViewBarcode: Boolean = false,
        @SerializedName("device_key_binding_required") var mDeviceKeyBindingRequired: Boolean = false,
        @SerializedName("assign") var assign: AssignSecureTicket? = null,
        @SerializedName("transfer_recipient") var mTransferRecipient: TransferRecipient? = null,
        @SerializedName("available_at") var mAvailableAt: String? = null,
        @SerializedName("sell_button_override_url") var sellButtonOverrideURL: String? = null,
        @SerializedName("ready_by_date") var mReadyByDate: String? = null
    ) : Serializable {

        /** Who a sent ticket went to. */
        data class TransferRecipient(
            @SerializedName("first_name") var firstName: String? = null,
            @SerializedName("last_name") var lastName: String? = null
        ) : Serializable

        /** An order the back end voided: the ticket shows the voided state, not a barcode. */
        val isVoidedOrder: Boolean get() = voidedOrderIds.isNotEmpty() && !isFakeTicket

        /** Entry by the member's identity (ID or card) rather than by a ticket barcode. */
        fun isIdentityEntry(): Boolean = mEntryType.equals("IDENTITY", ignoreCase = true)

        /** The back end has not released the ticket yet. */
        fun isInDelayedStatus(): Boolean = mRenderStatus.equals("DELAYED", ignoreCase = true)

        // True only for the three THIRD_PARTY sources. A ticket whose source key is absent has a
        // null source and is not third party here, even when its event's source is, unlike
        // TmxSingleTicketModel.ticketSource, which falls back to the event.
        fun isThirdPartyType(): Boolean =
            source == EventSource.THIRD_PARTY || source == EventSource.THIRD_PARTY_PRIMARY ||
                    source == EventSource.THIRD_PARTY_AGENT

        // Plain accessors for the barcode MFA flag and the device-binding flag; both stay false
        // when the back end leaves the key out.
        fun isMfaOnViewBarcodeEnabled(): Boolean = mMfaOnViewBarcode

        fun isDeviceKeyBindingRequired(): Boolean = mDeviceKeyBindingRequired

        /** "GA" seats have no seat number. */
        fun isSeatTypeGA(): Boolean = mSeatType.equals("GA", ignoreCase = true)

        /** A label's override: whether the label is hidden, and the text shown instead. */
        data class SuppressedLabel(
            @SerializedName("suppressed") var mSuppressed: Boolean = false,
            @SerializedName("value") var mValue: String? = null
        ) : Serializable
    }

    /**
     * How the ticket reaches the member. The card's third-party buttons open mThirdPartyUrl, and a
     * null or empty URL makes them show a no-file toast instead. The third-party info screen shows
     * the two description lines and uses the URL as its link.
     */
    data class Delivery(
        @SerializedName("type") var mDeliveryType: String? = null,
        @SerializedName("third_party_url") var mThirdPartyUrl: String? = null,
        @SerializedName("segment_type") var segmentType: String? = null,
        @SerializedName("description_line_1") var descriptionLine1: String? = null,
        @SerializedName("description_line_2") var descriptionLine2: String? = null
    ) : Serializable

    /** An action the back end offers for a ticket, opened as a web page. */
    data class TicketAction(
        @SerializedName("id") var mId: String? = null,
        @SerializedName("title") var mTitle: String? = null,
        @SerializedName("url") var mUrl: String? = null
    ) : Serializable
}
