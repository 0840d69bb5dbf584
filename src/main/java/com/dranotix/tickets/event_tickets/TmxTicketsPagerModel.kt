/*
 * Holds the ticket pager's state for one event and answers the screen's questions about it. The
 * event's fixed details are copied from the event info, config and user store once, when the model
 * is built. The ticket lists are set later by the caller: updateEventTicketsList replaces the full
 * list and picks the page, and the saleable and transferable lists are assigned directly. Every
 * flag and the per-order grouping is recomputed from those lists on each read, so each one
 * reflects the lists as last assigned. A top-level function sorts tickets by seat.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.EventOrders
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.DeviceIdUtils

/** What the ticket pager shows for one event: its tickets and which of them can be sent or sold. */
class TmxTicketsPagerModel(
    context: Context,
    val eventInfo: TmxEventListModel.EventInfo?,
    private val configManager: ConfigManager
) {
    /**
     * Replaced by updateEventTicketsList; every derived flag and the order grouping read this
     * list.
     */
    var eventTicketList: List<EventTicket> = emptyList()
    /**
     * Set by the caller; orders count as resale eligible when any of their tickets is in this
     * list.
     */
    var saleableTickets: List<EventTicket> = emptyList()
    var transferableTickets: List<EventTicket> = emptyList()
    /**
     * Kept from the last updateEventTicketsList call, even when that ticket was not found in the
     * new list.
     */
    var ticketToSelect: EventTicket? = null
    var isTransferInProgress = false

    /**
     * These values are read once during construction, so later changes to the event info or config
     * are not seen here.
     */
    val eventSource: EventSource? = eventInfo?.mSource
    val eventId: String? = eventInfo?.mEventId
    val eventName: String? = eventInfo?.mEventName
    val healthCheck: TmxEventListResponseBody.HealthCheck? = eventInfo?.mHealthCheck
    /**
     * True only when a health check exists and its message is non-empty; a null health check gives
     * false.
     */
    val hasHealthCheck: Boolean = !healthCheck?.mMessage.isNullOrEmpty()
    val manageTicketsUrl: String? = eventInfo?.mManageTicketsUrl
    val sellButtonOverrideURL: String? = configManager.sellManageListingsOverrideURL
    val memberId: String = UserInfoManager.getInstance(context).memberId
    val uniqueId: String? = DeviceIdUtils.getUniqueUserId(context)

    val allTickets: List<EventTicket> get() = eventTicketList
    val hasSaleableTickets: Boolean get() = saleableTickets.isNotEmpty()
    val hasTransferableTickets: Boolean get() = transferableTickets.isNotEmpty()
    /**
     * Any one of the three third-party sources is enough.
     */
    val hasThirdParty: Boolean
        get() = allTickets.any {
            it.source == EventSource.THIRD_PARTY || it.source == EventSource.THIRD_PARTY_PRIMARY ||
                    it.source == EventSource.THIRD_PARTY_AGENT
        }
    val hasArchticsTickets: Boolean get() = allTickets.any { it.source == EventSource.ARCHTICS }
    /**
     * A ticket whose action list is null or empty does not count.
     */
    val hasTicketActions: Boolean get() = allTickets.any { !it.mTicketActions.isNullOrEmpty() }

    /** The event's tickets grouped by order, each order sendable/saleable when one of its tickets is. */
    val orderDataList: List<OrderData>
        get() = allTickets.groupBy { it.mOrderId.orEmpty() }.map { (orderId, tickets) ->
            OrderData(
                order = OrderData.Order(
                    encodedOrderId = tickets.firstNotNullOfOrNull { it.mEncodedOrderId },
                    legacyOrderId = orderId,
                    isTransferEligible = tickets.any { it in transferableTickets },
                    isResaleEligible = tickets.any { it in saleableTickets }
                ),
                tickets = tickets
            )
        }

    /**
     * Tickets with no order id share one group keyed by the empty string, and that key is dropped
     * here. For example, tickets in orders A, A and none give two groups, but only A is listed.
     * This is null when the event id is null.
     */
    val presenceEventOrder: EventOrders?
        get() = eventId?.let { id -> EventOrders(id, orderDataList.mapNotNull { it.order?.legacyOrderId?.takeIf { o -> o.isNotEmpty() } }) }

    /**
     * Returns null, not an empty list, both for a position outside the list and for a ticket
     * without actions.
     */
    fun getTicketActions(position: Int): List<TmxEventTicketsResponseBody.TicketAction>? =
        allTickets.getOrNull(position)?.mTicketActions?.takeIf { it.isNotEmpty() }

    fun isSeriesChild(): Boolean = eventInfo?.mIsSeriesChild == true
    fun isSportsXR(): Boolean = eventSource == EventSource.SPORTXR
    fun isNorthAmericaRegion(): Boolean = configManager.isUS() || configManager.isCanada()
    fun isManageTicketsEnabled(): Boolean = !manageTicketsUrl.isNullOrEmpty()

    /** Face-to-face tickets are handed over at the venue and can't be sent or sold here. */
    fun isF2FTicketOnTheList(): Boolean =
        allTickets.any { it.mDelivery?.mDeliveryType.equals(DELIVERY_F2F, ignoreCase = true) }

    /**
     * A null transfer status never matches; any letter case of the pending value does.
     */
    fun isAssignInProgress(): Boolean =
        allTickets.any { it.mTransferStatus.equals(TRANSFER_PENDING, ignoreCase = true) }

    /**
     * Needs both the config flag and at least one transferable ticket.
     */
    fun isAnyTicketAvailableForAssign(): Boolean =
        configManager.isAssignFlowEnabled && transferableTickets.isNotEmpty()

    /**
     * Order-level checks go through orderDataList, so an order qualifies as soon as one of its
     * tickets is in the matching list.
     */
    fun isAnyOrderTransferrable(): Boolean = filterByTransferElegible(orderDataList).isNotEmpty()
    fun isAnyOrderSaleable(): Boolean = filterByResaleElegible(orderDataList).isNotEmpty()
    fun isAnyTicketAvailableForMoreActionStatus(): Boolean = hasTicketActions
    fun isAnyTicketAvailableForExchangeStatus(): Boolean = hasAction(ACTION_EXCHANGE)
    fun isHostUpgradeAvailable(): Boolean = hasAction(ACTION_UPGRADE)

    /**
     * Compares action ids ignoring case on every ticket, so a single matching action anywhere
     * makes the result true.
     */
    private fun hasAction(id: String) =
        allTickets.any { ticket -> ticket.mTicketActions.orEmpty().any { it.mId.equals(id, ignoreCase = true) } }

    /**
     * Takes a new ticket list and returns the page to show: the ticket to select when it is in the
     * list, else the current page kept within the new list's bounds.
     */
    fun updateEventTicketsList(tickets: List<EventTicket>, currentSelectedPosition: Int, ticketToSelect: EventTicket?): Int {
        eventTicketList = tickets
        this.ticketToSelect = ticketToSelect
        // Matches by ticket id, not by object, so a freshly fetched copy of the same ticket is
        // still found; no ticket to select gives -1.
        val index = ticketToSelect?.let { t -> tickets.indexOfFirst { it.mTicketId == t.mTicketId } } ?: -1
        // For example, with 3 tickets, page 5 and no match, the result is 2. An empty list gives
        // coerceIn(0, 0), which is 0.
        return if (index >= 0) index else currentSelectedPosition.coerceIn(0, (tickets.size - 1).coerceAtLeast(0))
    }

    /**
     * Delivery, status and action values are all compared ignoring case.
     */
    companion object {
        const val DELIVERY_F2F = "F2F"
        const val TRANSFER_PENDING = "PENDING"
        const val ACTION_EXCHANGE = "exchange"
        const val ACTION_UPGRADE = "upgrade"
    }
}

/** The pager's order: by section, then row, then seat, numbers compared as numbers. */
fun sort(tickets: List<EventTicket>): List<EventTicket> {
    // Numeric labels come before text labels and compare as numbers. Null counts as empty text,
    // which sorts before other text. For example, "10", "9", "B", "A" and null sort as "9", "10",
    // null, "A", "B".
    val label = Comparator<String?> { a, b ->
        val x = a.orEmpty(); val y = b.orEmpty()
        val nx = x.toIntOrNull(); val ny = y.toIntOrNull()
        when {
            nx != null && ny != null -> nx.compareTo(ny)
            nx != null -> -1
            ny != null -> 1
            else -> x.compareTo(y)
        }
    }
    // sortedWith is stable, so tickets with equal labels keep their input order; the input list is
    // left unchanged.
    return tickets.sortedWith(
        compareBy(label) { t: EventTicket -> t.mSectionLabel }
            .thenBy(label) { it.mRowLabel }
            .thenBy(label) { it.mSeatLabel }
    )
}
