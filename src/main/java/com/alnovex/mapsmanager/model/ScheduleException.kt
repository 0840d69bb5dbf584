/*
 * Holds the replacement hours for one date, read from start_time and end_time, with all values
 * kept as text.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Hours that replace the weekly period on one date. */
class ScheduleException : Serializable {
    var date: String? = null
    @SerializedName("start_time")
    var startTime: String? = null
    @SerializedName("end_time")
    var endTime: String? = null
}
