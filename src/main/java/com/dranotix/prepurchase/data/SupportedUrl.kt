package com.dranotix.prepurchase.data

import com.google.gson.annotations.SerializedName

/**
 * Entity that matches the json structure of supported urls
 */
data class SupportedUrl(
    @SerializedName("hosts")
    val host: List<String>,
    @SerializedName("paths")
    val paths: List<String>
)
