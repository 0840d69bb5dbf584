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
