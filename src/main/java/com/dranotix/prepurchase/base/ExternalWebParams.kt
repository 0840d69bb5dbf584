package com.dranotix.prepurchase.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An external link to show in WebViewFragment, with the brand's name and colour for its toolbar. */
@Parcelize
data class ExternalWebParams(val url: String, val brandName: String?, val brandColor: Int?) : Parcelable
