/*
 * Defines how subtitle content is supplied on three LiveData streams: a SubtitleText id, direct
 * text, or structured date details.
 */
package com.dranotix.purchase.internal.ui.ticket

import androidx.lifecycle.LiveData

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.internal.ui.ticket.entity.SubtitleDate

interface SubtitleDateFormatter {
    val subtitleTextLiveDate: LiveData<Int>
    val subtitleDirectTextLiveData: LiveData<String>
    val subtitleDateLiveData: LiveData<SubtitleDate>
    /**
     * Builds the subtitle from the event's dates, venue and time.
     */
    fun setSubtitle(discoveryEvent: DiscoveryEvent)
    /**
     * Sets the subtitle text directly instead of a formatted date
     */
    fun setSubtitle(title: String)
}
