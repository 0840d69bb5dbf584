/*
 * Turns a DiscoveryEvent into subtitle content and publishes it on one of three LiveData streams.
 * setSubtitle(DiscoveryEvent) checks its cases in order. A missing start date posts the TBA id,
 * and multiple dates post the MULTIPLE_DATES id. Timed entries and all other events post a
 * SubtitleDate that differs only in its format id. The date helpers catch parse failures and
 * return null, so SubtitleDate date fields can be null. All updates use postValue, so they may be
 * called from any thread.
 */
package com.dranotix.purchase.internal.ui.ticket

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.internal.extension.hasMultipleDatesAndTimes
import com.dranotix.purchase.internal.extension.isStartDateMissing
import com.dranotix.purchase.internal.extension.isTimedEntry
import com.dranotix.purchase.internal.ui.ticket.entity.SubtitleDate
import com.dranotix.purchase.internal.ui.ticket.entity.SubtitleText

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import timber.log.Timber

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SubtitleDateFormatterImpl : SubtitleDateFormatter {
    /**
     * Holds SubtitleText ids for fixed wording such as TBA, exposed read-only through
     * subtitleTextLiveDate.
     */
    private val subtitleTextMutableLiveData = MutableLiveData<Int>()
    override val subtitleTextLiveDate: LiveData<Int>
        get() = subtitleTextMutableLiveData

    private val subtitleDirectTextMutableLiveData = MutableLiveData<String>()
    override val subtitleDirectTextLiveData: LiveData<String>
        get() = subtitleDirectTextMutableLiveData


    private val subtitleDateMutableLiveData = MutableLiveData<SubtitleDate>()
    override val subtitleDateLiveData: LiveData<SubtitleDate>
        get() = subtitleDateMutableLiveData


    @RequiresApi(Build.VERSION_CODES.O)
    override fun setSubtitle(discoveryEvent: DiscoveryEvent) {
        // Only the first venue supplies the time zone and the name, so an empty or null venue list
        // gives null for both.
        val timezone = discoveryEvent.venues?.getOrNull(0)?.timeZone
        val date = getDateTime(discoveryEvent.startDate, discoveryEvent.localStartDate)
        val time = discoveryEvent.localStartTime
        val localDate = getDate(discoveryEvent.localStartDate)

        // Branch order matters: an event that is both missing its start date and has multiple
        // dates gets TBA.
        when {
            isStartDateMissing(discoveryEvent) -> {
                subtitleTextMutableLiveData.postValue(SubtitleText.TBA.id)
            }

            hasMultipleDatesAndTimes(discoveryEvent) -> {
                subtitleTextMutableLiveData.postValue(SubtitleText.MULTIPLE_DATES.id)
            }

            isTimedEntry(discoveryEvent) -> {
                subtitleDateMutableLiveData.postValue(
                    SubtitleDate(
                        dateFormatId = SubtitleText.TIMED_ENTRY.id,
                        startDateTime = date,
                        startDate = localDate,
                        zoneIdString = timezone,
                        venueName = discoveryEvent.venues?.getOrNull(0)?.name,
                        localStartTime = time
                    )
                )
            }

            else -> {
                subtitleDateMutableLiveData.postValue(
                    SubtitleDate(
                        dateFormatId = SubtitleText.DEFAULT_DATE.id,
                        startDateTime = date,
                        startDate = localDate,
                        zoneIdString = timezone,
                        venueName = discoveryEvent.venues?.getOrNull(0)?.name,
                        localStartTime = time
                    )
                )
            }
        }

    }

    /**
     * Direct text goes to its own stream and does not clear the other two.
     */
    override fun setSubtitle(title: String) {
        subtitleDirectTextMutableLiveData.postValue(title)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getDateTime(startDate: String?, localStartDate: String?): LocalDateTime? {
        var date: LocalDateTime? = null
        try {
            // The clock time comes from the zoned startDate as written, without converting its
            // offset, and the calendar day comes from localStartDate.
            val endTime = ZonedDateTime.parse(startDate).toLocalDateTime()
            val endLocalDate = LocalDate.parse(localStartDate, DateTimeFormatter.ISO_LOCAL_DATE)
            date = LocalDateTime.of(endLocalDate, endTime.toLocalTime())
        } catch (e: Exception) {
            Timber.e("81 $e")
        }
        Timber.i("Date getDate = $date")
        return date
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getDate(startDate: String?): LocalDate? {
        // The pattern expects a four-digit year, a two-digit month and a two-digit day with no
        // time part.
        val stringFormatter = "yyyy-MM-dd"
        val formatter = DateTimeFormatter.ofPattern(stringFormatter)
        var date: LocalDate? = null
        try {
            date = LocalDate.parse(startDate, formatter)
            LocalDate.parse(startDate, formatter)
        } catch (e: Exception) {
            Timber.e("100 $e")
        }
        return date
    }
}
