/*
 * Holds one platform's upgrade settings as Gson reads them from JSON; every field is nullable, so
 * a missing key stays null, and the storeurl key maps to storeUrl.
 */
package com.lanmefen.vzsportsapp.models.dto.forceUpgrade

import com.google.gson.annotations.SerializedName

data class ForceAppTypeDto(
    @SerializedName("allowAutoSignIn")
    val allowAutoSignIn: Boolean?,
    @SerializedName("forceUpgrade")
    val forceUpgrade: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("storeurl")
    val storeUrl: String?,
    @SerializedName("version")
    val version: String?
)
