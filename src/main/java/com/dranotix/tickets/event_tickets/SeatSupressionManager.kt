package com.dranotix.tickets.event_tickets

import android.text.TextUtils
import android.webkit.URLUtil

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager

import java.util.Locale

/**
 * Returns the seat text for one ticket: a single seat or a from-to range for RANGE tickets, the
 * seat label for assigned seating, else "-".
 */
fun TmxEventTicketsResponseBody.EventTicket.getSeatInfo(): String {
    return when {
        //RANGE section
        mSeatType?.equals("RANGE", true) == true -> {
            when {
                mThirdPartySeatQty == 1 -> {
                    if (!TextUtils.isEmpty(mThirdPartySeatFrom)) {
                        mThirdPartySeatFrom//single
                    } else {
                        "-"
                    }
                }
                // For example, quantity 4 with seats 1 through 4 yields "1-4".
                mThirdPartySeatQty > 1 -> {
                    String.format(
                        Locale.getDefault(),
                        "%s-%s",
                        mThirdPartySeatFrom,
                        mThirdPartySeatThru
                    )
                }
                else -> {
                    "-"
                }
            }
        }

        //Non GA hence assigned seating
        !isSeatTypeGA() && !mSeatLabel.isNullOrEmpty() -> {
            mSeatLabel ?: "-"
        }

        //Default GA section
        else -> {
            "-"
        }
    }
}

/**
 * Null, empty or URL-shaped labels show as "-", so a link is never shown as a label.
 */
fun String?.getDisplayTextForLabel() = when {
    this.isNullOrEmpty() -> "-"
    URLUtil.isValidUrl(this) -> "-"
    else -> this
}

/**
 * True for host-sourced tickets when the configured market is the US or Canada.
 */
fun TmxEventTicketsResponseBody.EventTicket.isTicketHostUSCA(configManager: ConfigManager): Boolean {
    return source == EventSource.HOST && (configManager.isUS() || configManager.isCanada())
}

/**
 * Joins the non-blank items with " / "; for example ("A", "", "5") gives "A / 5" and all-blank
 * input gives "".
 */
fun getFormattedSeatInfoLabel(vararg items: String) = items
    .filter { !it.isBlank() }
    .let { labels ->
        buildString {
            labels.forEachIndexed { index, label ->
                append(label)
                if (index != labels.lastIndex) {
                    append(" / ")
                }
            }
        }
    }

/** The texts a seat line uses when the ticket gives none. */
interface SeatSupressionLabels {
    val generalAdmission: String
    val defaultSectionLabel: String
    val defaultRowLabel: String
    val defaultSeatLabel: String
    val displaySectionLabel: String?
    val displayRowLabel: String?
    val displaySeatLabel: String?
}

/** Section, row and seat of a ticket, each as a title and a value. */
data class SeatSupression(
    val section: Item,
    val row: Item,
    val seat: Item
) {
    data class Item(val title: String, val value: String)
}

/**
 * Builds the section, row and seat a ticket shows. A suppressed label shows its override text as
 * the title and no value; a general-admission ticket without a section shows the
 * general-admission text as its section.
 */
class SeatSupressionManager(
    private val configManager: ConfigManager,
    private val ticket: TmxEventTicketsResponseBody.EventTicket,
    private val labels: SeatSupressionLabels
) {
    operator fun invoke(): SeatSupression {
        val section = if (ticket.isSeatTypeGA() && ticket.mSectionLabel.isNullOrEmpty()) {
            SeatSupression.Item(labels.generalAdmission, "")
        } else {
            item(ticket.mSectionLabelOverride, labels.defaultSectionLabel, labels.displaySectionLabel)
        }
        return SeatSupression(
            section = section,
            row = item(ticket.mRowLabelOverride, labels.defaultRowLabel, labels.displayRowLabel),
            seat = item(ticket.mSeatLabelOverride, labels.defaultSeatLabel, labels.displaySeatLabel)
        )
    }

    private fun item(
        override: TmxEventTicketsResponseBody.EventTicket.SuppressedLabel?,
        defaultTitle: String,
        value: String?
    ): SeatSupression.Item = when {
        override?.mSuppressed == true -> SeatSupression.Item(override.mValue ?: "", "")
        !override?.mValue.isNullOrBlank() -> SeatSupression.Item(override?.mValue ?: defaultTitle, value ?: "-")
        else -> SeatSupression.Item(defaultTitle, value ?: "-")
    }
}
