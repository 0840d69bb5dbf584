package com.dranotix.discoveryapi.models.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the category object.
 *
 * @property id           Category ID that the event is assigned to
 * @property name         Category name that the event is assigned to
 * @property url          URL that contains specific information about the categories
 */
@Parcelize
data class Category(val id: String?,
                    val name: String?,
                    val url: String?) : Parcelable
