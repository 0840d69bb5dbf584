package com.dranotix.discoveryapi.models.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the sub-category object.
 *
 * @property id           Category ID that the event is assigned to
 * @property name         Category name that the event is assigned to
 * @property url          URL that contains specific information about the categories
 */
@Parcelize
data class SubCategory(val url: String?,
                       val name: String?,
                       val id: String?) : Parcelable
