package com.dranotix.authenticationsdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Tokens a sign-in screen returns to its caller (extra "ACCESS_TOKEN_DATA").
 */
@Parcelize
class AccessTokenData(
    val accessToken: String? = null,
    val hostAccessToken: String? = null,
    val archticsAccessToken: String? = null,
    val mfxAccessToken: String? = null
) : Parcelable
