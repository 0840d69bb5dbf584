/*
 * Wraps one event ticket and turns its raw fields into values ready to display: the barcode string
 * to render, a heading, seat text, customer and seat-restriction data, and a wallet save link.
 * Each call reads the current eventTicket, which is a var, so replacing it changes every later
 * result. Most accessors pass a field straight through, and the barcode choice depends on the
 * delivery segment type checked against SegmentType.
 */
package com.dranotix.tickets.event_tickets

import android.content.res.Resources
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import java.util.Locale

class TmxTicketBarcodeModel(
    var eventTicket: TmxEventTicketsResponseBody.EventTicket
) {

    /**
     * True only when the delivery type is exactly "WILLCALL", compared case-sensitively, and false
     * when delivery is absent.
     */
    fun isForTheSuperbowl() = eventTicket.delivery?.mType == "WILLCALL"

    val assign: AssignSecureTicket?
        get() = eventTicket.assign

    fun isTicketDelayed(): Boolean {
        return eventTicket.isInDelayedStatus()
    }

    fun getSegmentType() = eventTicket.mDelivery?.segmentType

    /**
     * Matches the segment type case-insensitively, so "nfc" counts as NFC and returns the plain
     * barcode. Rotating types, and a null or empty type, prefer the secure token. Any other
     * non-empty type gives "".
     */
    fun getAppropriateBarcodeNumber(): String? {
        val segmentType = getSegmentType()
        return when {
            segmentType.equals(SegmentType.BARCODE.name, ignoreCase = true) || segmentType.equals(SegmentType.NFC.name, ignoreCase = true) -> {
                eventTicket.barcode
            }
            segmentType.equals(SegmentType.ROTATING_SYMBOLOGY.name, ignoreCase = true) || segmentType.equals(SegmentType.NFC_ROTATING_SYMBOLOGY.name, ignoreCase = true) -> {
                getSecureTokenOrBarcode()
            }
            segmentType.isNullOrEmpty() -> getSecureTokenOrBarcode()
            else -> ""
        }
    }

    private fun getSecureTokenOrBarcode(): String? {
        val secureToken = eventTicket.mDelivery?.secureToken
        // An empty token is treated like a missing one, so the code falls back to the plain
        // barcode.
        if (!secureToken.isNullOrEmpty()) return secureToken

        return  getBarcode()
    }

    fun getTicketHeading(resources: Resources): String {
        val vipText = eventTicket.vipText
        val mTicketTypeDescription = eventTicket.mTicketTypeDescription
        val mTicketType = eventTicket.mTicketType
        // VIP text is used only when both posting and transfer status read "AVAILABLE" or "NOT
        // AVAILABLE", ignoring case. Otherwise the heading falls back to the type description,
        // then the localized ticket type, and finally "".
        var ticketHeadingTxt = if (!vipText.isNullOrEmpty() && ("AVAILABLE".equals(eventTicket.mPostingStatus, ignoreCase = true) || "NOT AVAILABLE".equals(eventTicket.mPostingStatus, ignoreCase = true))
            && ("AVAILABLE".equals(eventTicket.mTransferStatus, ignoreCase = true) || "NOT AVAILABLE".equals(eventTicket.mTransferStatus, ignoreCase = true))
        )
            vipText
        else
            ""

        if (ticketHeadingTxt.isNullOrEmpty()) {
            if (mTicketTypeDescription.isNullOrEmpty()) {
                if (null != mTicketType)
                    ticketHeadingTxt = mTicketType.toText(resources)
            } else {
                ticketHeadingTxt = mTicketTypeDescription
            }
        }
        return ticketHeadingTxt ?: ""
    }

    val customerData: TMXCustomerData?
        get() {
                 // Returns null when there is no fan info. Otherwise it builds the display name
                 // from the title, first name and last name.
                 return eventTicket.mFanInfo?.let { TMXCustomerData(it.id,
                     TMXCustomerData.CustomerDisplayName(it.title,it.firstName,it.lastName))
                 }
        }

    /**
     * Returns null when the seat attributes list is absent. An empty list gives seat data with no
     * restrictions.
     */
    fun getSeatData(resources: Resources): TMXSeatData? = eventTicket.mSeatAttributes?.let {
        TMXSeatData(getSeatAttributesMappedToSeatRestrictions(it, resources))
    }

    private fun getSeatAttributesMappedToSeatRestrictions(seatAttribute: List<TmxEventTicketsResponseBody.SeatAttributes>, resources: Resources)
            : MutableList<TMXSeatData.SeatRestriction> {
        return seatAttribute.map {
            // A missing label or value becomes "", so every attribute still produces one
            // restriction.
            TMXSeatData.SeatRestriction(it.label?.toText(resources) ?: "", it.value ?: "")
        }.toMutableList()
    }

    fun getEntryGate() = eventTicket.entryGate

    fun getBarcode() = eventTicket.barcode

    fun getBarcodeUrl() = eventTicket.barcodeUrl

    fun getRenderStatus() = eventTicket.mRenderStatus

    fun getSectionInfo(): String {
        val sectionLabel = eventTicket.mSectionLabel
        return if (sectionLabel.isNullOrEmpty()) "-" else sectionLabel
    }

    fun getRowInfo(): String {
        val rowLabel = eventTicket.mRowLabel
        return if (rowLabel.isNullOrEmpty()) "-" else rowLabel
    }

    fun getSeatInfo(): String? {
        var seatInfo: String? = "-"
        val seatType = eventTicket.mSeatType
        // For a RANGE seat type, a quantity of 1 shows the starting seat. A quantity of 3, from
        // "5" through "7", shows "5-7". A quantity of 0 or less keeps "-".
        if (seatType.equals("RANGE", ignoreCase = true)) {
            if (eventTicket.mThirdPartySeatQty == 1) {
                seatInfo = eventTicket.mThirdPartySeatFrom
                if (seatInfo.isNullOrEmpty())
                    seatInfo = "-"
            } else if (eventTicket.mThirdPartySeatQty > 1) {
                seatInfo =
                    String.format(Locale.getDefault(), "%s-%s", eventTicket.mThirdPartySeatFrom, eventTicket.mThirdPartySeatThru)
            }
        } else {
            val seatLabel = eventTicket.mSeatLabel
            // GA seats always show "-", even when they have a label.
            if (!seatLabel.isNullOrEmpty() && !eventTicket.mSeatType.equals("GA", ignoreCase = true))
                seatInfo = eventTicket.mSeatLabel
        }
        return seatInfo
    }

    fun getSeatType() = eventTicket.mSeatType

    fun getDeliveryServiceType() = eventTicket.mDeliveryServiceType

    fun getDelivery() = eventTicket.delivery

    fun getHostV3Branding() = eventTicket.hostv3Branding

    fun getSaveToAndroidPayUrl(): String {
        val sb = StringBuilder().apply { append("https://pay.google.com/gp/v/save/") }
        val androidJwt = getAndroidWalletJwt()
        // When the JWT is missing or empty, only the base address is returned.
        if (!androidJwt.isNullOrEmpty()) sb.append(androidJwt)
        return sb.toString()
    }

    fun getAndroidWalletJwt(): String? = eventTicket.mDelivery?.androidWalletJwt

    fun getBindingRequired() = eventTicket.mDelivery?.bindingRequired == true

    fun getEventStartTime() = eventTicket.mEventDate?.mDateTimeUtc

    fun getTicketSource() = eventTicket.source

    enum class SegmentType {
        BARCODE, NFC, ROTATING_SYMBOLOGY, NFC_ROTATING_SYMBOLOGY
    }
}
