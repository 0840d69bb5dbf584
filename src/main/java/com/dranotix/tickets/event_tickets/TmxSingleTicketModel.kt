/*
 * Wraps one EventTicket and its event's EventInfo for a ticket card and answers the presenter's
 * questions about them: which source applies, which delivery service the ticket uses, when it is
 * ready or opens, and what the header shows. Dates are parsed from the ticket's strings on every
 * read. A string that fails to parse gives null instead of throwing, so the date getters and the
 * countdown fall back quietly. The model also reads and writes files by name in the app's private
 * files directory, and fetches a third-party PDF over the shared network queue, handing the raw
 * bytes to the caller's listener.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.TextStyle
import java.util.Locale

/** One ticket card's data: the ticket, its event and the files and timers the card uses. */
class TmxSingleTicketModel(
    private val context: Context,
    val ticketInfo: EventTicket,
    val eventInfo: TmxEventListModel.EventInfo,
    val position: Int,
    private val configManager: ConfigManager,
    private val now: () -> Instant = Instant::now
) {
    /**
     * The presenter sets and reads this mutable state. The card view reads androidWalletJwt to
     * decide whether the save-to-phone button shows at all.
     */
    var areTicketsLoading = false
    var downloadFileName: String? = null
    var downloadedPdfName: String? = null
    var androidWalletJwt: String? = null

    /**
     * The ticket's own source wins, then the event's, then HOST. A ticket with no source under an
     * ARCHTICS event is therefore treated as ARCHTICS.
     */
    val ticketSource: EventSource get() = ticketInfo.source ?: eventInfo.mSource ?: EventSource.HOST
    val seatInfo: String get() = ticketInfo.getSeatInfo()
    val firstName: String get() = ticketInfo.mTransferRecipient?.firstName.orEmpty()
    val lastName: String get() = ticketInfo.mTransferRecipient?.lastName.orEmpty()
    /**
     * The header has no image URL: the title is the event name and the subtitle is the event date
     * string exactly as the back end sent it.
     */
    val ticketImageData: TicketImageData
        get() = TicketImageData(null, eventInfo.mEventName, eventInfo.mEventDate?.mDate)

    fun getMemberId(): String = UserInfoManager.getInstance(context).memberId

    fun getDisplayTextForLabel(label: String?): String = label.getDisplayTextForLabel()

    fun isGeneralAdmission(): Boolean = ticketInfo.isSeatTypeGA()

    fun isValidThirdPartyResale(): Boolean = ticketInfo.mThirdPartyResale && ticketInfo.isThirdPartyType()

    /**
     * Compared with TmxTicketsPagerModel.DELIVERY_F2F ignoring case; a ticket with no delivery, or
     * no delivery type, gives false.
     */
    fun isF2FExchangeEnabled(): Boolean =
        ticketInfo.mDelivery?.mDeliveryType.equals(TmxTicketsPagerModel.DELIVERY_F2F, ignoreCase = true)

    fun isUPS() = isDeliveryService("UPS")
    fun isFlashSeats() = isDeliveryService("FLASH_SEATS")
    fun isParkwhiz() = isDeliveryService("PARKWHIZ")
    fun isSuperbowl() = isDeliveryService("SUPERBOWL")
    fun isMobileTransfer() = isDeliveryService("MOBILE_TRANSFER")

    /**
     * Matches ignoring case, so "ups" counts as UPS; a null service type matches none of the five
     * checks above.
     */
    private fun isDeliveryService(type: String) = ticketInfo.mDeliveryServiceType.equals(type, ignoreCase = true)

    /** A third-party order the seller has not sent yet. */
    fun isTicketInProgress(): Boolean = ticketInfo.mRenderStatus.equals("IN_PROGRESS", ignoreCase = true)

    /**
     * Gives the month's short name in the device's default locale, or null when there is no
     * ready-by date or it does not parse.
     */
    fun getMonthFromDate(): String? =
        readyBy()?.month?.getDisplayName(TextStyle.SHORT, Locale.getDefault())

    fun getDayFromDate(): String? = readyBy()?.dayOfMonth?.toString()

    /**
     * Only the first ten characters are parsed, the yyyy-MM-dd part, so a full timestamp such as
     * "yyyy-MM-ddThh:mm:ssZ" still yields its date and the time is ignored.
     */
    private fun readyBy(): LocalDate? =
        ticketInfo.mReadyByDate?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }

    /**
     * OffsetDateTime needs an offset in the string; a timestamp without one fails to parse and
     * gives null, which means no countdown is shown.
     */
    private fun availableAt(): Instant? =
        ticketInfo.mAvailableAt?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }

    /** A ticket (or stream) that opens later shows a countdown until then. */
    fun shouldShowCountDownTimer(): Boolean = availableAt()?.isAfter(now()) == true

    /**
     * Milliseconds left until the ticket opens. If it opens 30 s after now, this gives 30000. A
     * time already past is clamped to 0, and an absent or unparsable time also gives 0.
     */
    fun getCountDownDuration(): Long =
        availableAt()?.let { (it.toEpochMilli() - now().toEpochMilli()).coerceAtLeast(0) } ?: 0L

    /**
     * An empty stream URL is treated the same as none.
     */
    val linkForLiveStream: String? get() = eventInfo.mLiveStreamUrl?.takeIf { it.isNotEmpty() }

    /** When a third-party ticket is delivered, and the event's day. */
    val deliveryDate: LocalDate? get() = readyBy()
    /**
     * Uses the same ten-character date rule as the ready-by date.
     */
    val eventDate: LocalDate?
        get() = eventInfo.mEventDate?.mDate?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }

    /**
     * Names are resolved against the app's private files directory; this method, deleteFile and
     * saveToInternalStorage must be given the same name for the same file.
     */
    fun fileExists(name: String): Boolean = File(context.filesDir, name).exists()

    fun deleteFile(name: String) {
        File(context.filesDir, name).delete()
    }

    /**
     * writeBytes replaces any file already stored under that name.
     */
    fun saveToInternalStorage(bytes: ByteArray, name: String) {
        File(context.filesDir, name).writeBytes(bytes)
    }

    /** Fetches a third-party ticket's PDF. */
    fun downloadThirdPartyTicket(url: String, listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener) {
        // A Volley request that hands back the response body as raw bytes, together with the cache
        // headers parsed from the response. Errors go to the errorListener given to the Request
        // constructor, and successes go to the caller's listener.
        val request = object : Request<ByteArray>(Method.GET, url, errorListener) {
            override fun parseNetworkResponse(response: com.android.volley.NetworkResponse): Response<ByteArray> =
                Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

            override fun deliverResponse(response: ByteArray) = listener.onResponse(response)
        }
        TmxNetworkRequestQueue.getInstance(context).addNewRequest(request)
    }
}
