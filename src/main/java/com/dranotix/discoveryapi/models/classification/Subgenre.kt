/*
 * Models a subgenre entry; Gson reads its "_links" key into links, and every field stays null when
 * absent.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName

data class Subgenre(
    val id: String? = null,
    val name: String? = null,
    val locale: String? = null,
    @SerializedName(value = "_links")
    val links: Links? = null

)
