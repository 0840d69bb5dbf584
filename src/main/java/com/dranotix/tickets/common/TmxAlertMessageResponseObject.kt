package com.dranotix.tickets.common

import com.google.gson.annotations.SerializedName

/** A message the tickets back end asks the app to show with an answer. */
data class TmxAlertMessageResponseObject(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("type") val type: String? = null
)
