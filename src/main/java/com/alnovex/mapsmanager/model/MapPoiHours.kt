/*
 * Groups a POI's weekly periods, dated exceptions and text forms of its hours. Entries of periods
 * are nullable, so a day without hours can keep its slot; periods[3], for example, stays
 * Wednesday.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Opening hours: one period per week day starting with Sunday, dated exceptions, the week as
 * text lines and a free text.
 */
class MapPoiHours : Serializable {
    var periods: MutableList<OpeningDay?> = mutableListOf()
    @SerializedName("schedule_exceptions")
    var scheduleExceptions: MutableList<ScheduleException>? = null
    @SerializedName("week_day_text")
    var weekDayText: MutableList<String>? = null
    @SerializedName("free_text")
    var freeText: String? = null
}
