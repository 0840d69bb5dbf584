/*
 * Models a classification segment whose fields all default to null; Gson maps the "_links" and
 * "_embedded" keys onto link and embeddedGenre.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName

data class Segment(
    val id: String? = null,
    val name: String? = null,
    val locale: String? = null,
    val primaryId: String? = null,
    @SerializedName(value = "_links")
    val link: Link? = null,
    @SerializedName(value = "_embedded")
    val embeddedGenre: EmbeddedGenre? = null)
