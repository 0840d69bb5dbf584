/*
 * Holds the pre-purchase settings in a parcelable data class. It can be built directly with
 * defaults or through its Builder, and both routes end in the same constructor with the same
 * defaults.
 */
package com.dranotix.prepurchase

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.dranotix.discoveryapi.enums.TMEnvironment
import kotlinx.parcelize.Parcelize

/**
 * The integrator's pre-purchase settings: the Discovery API key, the web environment, and the
 * toolbar's brand colour and action icon. Passed to the pre-purchase fragments in their arguments.
 */
@Parcelize
data class TMPrePurchase(
    val discoveryAPIKey: String,
    val environment: TMEnvironment = TMEnvironment.Production,
    @ColorInt val brandColor: Int? = null,
    @DrawableRes val brandToolBarActionIcon: Int? = null
) : Parcelable {

    /**
     * The API key is the only required value, so it goes in the Builder's constructor; the other
     * values stay Production and null unless set.
     */
    class Builder(private val discoveryAPIKey: String) {
        private var environment = TMEnvironment.Production
        private var brandColor: Int? = null
        private var brandToolBarActionIcon: Int? = null

        /**
         * Each setter returns the builder through apply, so calls can be chained in any order
         * before build.
         */
        fun environment(environment: TMEnvironment) = apply { this.environment = environment }
        fun brandColor(@ColorInt brandColor: Int) = apply { this.brandColor = brandColor }
        fun brandToolBarActionIcon(@DrawableRes icon: Int) = apply { brandToolBarActionIcon = icon }
        /**
         * Each call makes a new TMPrePurchase from the current values, so build can be called more
         * than once.
         */
        fun build() = TMPrePurchase(discoveryAPIKey, environment, brandColor, brandToolBarActionIcon)
    }
}
