/*
 * Holds three font name strings that Gson reads from the keys font1 to font3. Unlike the other
 * models here, it is not Parcelable.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import com.google.gson.annotations.SerializedName

data class GoogleFonts(
    @SerializedName("font1")
    val font1: String?,
    @SerializedName("font2")
    val font2: String?,
    @SerializedName("font3")
    val font3: String?
)
