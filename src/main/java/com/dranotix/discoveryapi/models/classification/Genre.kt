/*
 * Gson model of one genre, with its id, name, locale, links and nested subgenres.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName

/**
 * The subgenres come from the JSON "_embedded" object, and any absent key leaves its field null.
 */
data class Genre(val id: String? = null,
                 val name: String? = null,
                 @SerializedName("_links")
                 val links: Links? = null,
                 val locale: String? = null,
                 @SerializedName("_embedded")
                 val embeddedSubGenre: EmbeddedSubGenre? = null)
