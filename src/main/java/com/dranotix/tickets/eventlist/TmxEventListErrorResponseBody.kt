package com.dranotix.tickets.eventlist

import com.dranotix.tickets.common.TmxAlertMessageResponseObject
import com.google.gson.annotations.SerializedName

/** The body of a failed events request: the messages the back end asks the app to show. */
data class TmxEventListErrorResponseBody(
    @SerializedName("alert_messages") val alertMessages: List<TmxAlertMessageResponseObject>? = null
)
