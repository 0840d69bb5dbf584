/*
 * Holds an event's date, time zone, venue and start time, and renders them as a purchase subtitle
 * using a date pattern read from a string resource.
 */
package com.dranotix.purchase.internal.ui.ticket.entity

import android.content.Context
import com.dranotix.retail.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import timber.log.Timber

data class SubtitleDate(
    val dateFormatId: Int,
    val startDateTime: LocalDateTime?,
    val startDate: LocalDate?,
    val zoneIdString: String?,
    val venueName: String?,
    val localStartTime: String?
) {
    fun toString(context: Context): String {
        // The pattern is built outside both try blocks, so an invalid pattern resource throws out
        // of toString instead of falling back.
        val dateFormat = DateTimeFormatter.ofPattern(context.getString(dateFormatId))
        // On a formatting error the bare venue name is shown instead of the full subtitle
        return venueName?.let {
            try {
                context.getString(R.string.tm_purchase_subtitle, formatDate(dateFormat), it)
            } catch (e: Exception) {
                Timber.e(e.toString())
                it
            }
        } ?: try {
            formatDate(dateFormat) ?: ""
        } catch (e: Exception) {
            Timber.e(e.toString())
            ""
        }
    }

    private fun formatDate(dateFormat: DateTimeFormatter): String? {
        // The zone is resolved before either branch, so a null or unknown zone throws here even on
        // the startDate path, and toString catches it.
        val zoneId = ZoneId.of(zoneIdString)
        return if (!localStartTime.isNullOrEmpty()) {
            val localTime = LocalTime.parse(localStartTime)
            // Only the date of startDateTime is kept, and a localStartTime such as "19:30"
            // supplies the time.
            val date = ZonedDateTime.of(startDateTime?.toLocalDate(), localTime, zoneId)
            date.format(dateFormat)
        } else {
            startDate?.format(dateFormat) ?: ""
        }
    }
}
