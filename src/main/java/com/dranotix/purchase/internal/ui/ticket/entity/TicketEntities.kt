package com.dranotix.purchase.internal.ui.ticket.entity

import com.dranotix.retail.R

/** Which toolbar menu items the ticket selection page shows. */
data class MenuVisibility(
    val showFavorite: Boolean,
    val showInfo: Boolean,
    var showCalendar: Boolean,
    val showShare: Boolean
)

/** What the MFA page needs: whose device to verify, and whether the fan waits in a queue. */
data class MFADetails(
    val memberId: String?,
    val isQueue: Boolean,
    val requestMidTokenDetails: Boolean
)

/** The subtitle under the event name: a fixed text, or a date in one of these formats. */
enum class SubtitleText(val id: Int) {
    TBA(R.string.tm_purchase_tba),
    MULTIPLE_DATES(R.string.tm_purchase_multiple_dates),
    TIMED_ENTRY(R.string.tm_timed_entry_format),
    DEFAULT_DATE(R.string.tm_purchase_default_date)
}
