/*
 * A Gson model of an item's favorite status: a type and name, artist and venue IDs, whether it is
 * favorited (JSON "isFavorited" fills isFavorite), and an error flag.
 */
package com.dranotix.mobile.discovery.data

import com.google.gson.annotations.SerializedName

data class FavoriteState (
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("artistId")
    val artistID: String,
    @SerializedName("venueId")
    val venueID: String,
    @SerializedName("isFavorited")
    val isFavorite: Boolean,
    @SerializedName("isError")
    val isError: Boolean
)
