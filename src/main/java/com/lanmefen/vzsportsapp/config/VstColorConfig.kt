/*
 * Holds an app's theme colours and light-theme flag, builds a base toolbar from them, and parcels
 * them as plain ints. writeToParcel and CREATOR share one fixed layout: the twelve colours in the
 * order of colors(), then the flag. The two sides must therefore change together.
 */
package com.lanmefen.vzsportsapp.config

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig

/**
 * The colours of one app of the remote config; the defaults are the dark theme.
 */
data class VstColorConfig(
    val clientPrimaryColor: Color = Color(0xFF0A7CFF),
    val primaryColor: Color = Color(0xFF000000),
    val secondaryColor: Color = Color(0xFF212122),
    val backgroundColor: Color = Color(0xFF000000),
    val toolbarColor: Color = Color(0xFF000000),
    val mainTextColor: Color = Color(0xFFFFFFFF),
    val mainTextColorInverted: Color = Color(0xFF000000),
    val iconColor: Color = Color(0xFFFFFFFF),
    val inputBackground: Color = Color(0xFF2F2E30),
    val separatorColor: Color = Color(0xFF3C3C3C),
    val moreSeparatorColor: Color = Color(0xFF2F2E30),
    val onPrimary: Color = Color(0xFFFFFFFF),
    val useLightTheme: Boolean = false
) : Parcelable {

    /** A toolbar in this app's toolbar and icon colours, without logo or sponsor. */
    fun createBaseToolbarConfig() = ToolbarConfig(toolbarColor = toolbarColor, iconColor = iconColor)

    /**
     * This order is the parcel layout, and createFromParcel reads by position, so index 0 must
     * stay clientPrimaryColor and index 11 onPrimary.
     */
    private fun colors() = listOf(
        clientPrimaryColor, primaryColor, secondaryColor, backgroundColor, toolbarColor, mainTextColor,
        mainTextColorInverted, iconColor, inputBackground, separatorColor, moreSeparatorColor, onPrimary
    )

    /** Each colour as its ARGB int in declaration order, then the theme flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // toArgb packs each colour as a 32-bit sRGB ARGB int, so a colour in another colour space
        // is converted on the way out.
        colors().forEach { dest.writeInt(it.toArgb()) }
        dest.writeInt(if (useLightTheme) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that the platform finds the static CREATOR field it needs to unparcel.
     */
    companion object CREATOR : Parcelable.Creator<VstColorConfig> {
        override fun createFromParcel(parcel: Parcel): VstColorConfig {
            // Reads exactly twelve ints back; this count must match colors().size, or the flag is
            // read from a colour slot.
            val c = List(12) { Color(parcel.readInt()) }
            return VstColorConfig(
                c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9], c[10], c[11],
                useLightTheme = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VstColorConfig?> = arrayOfNulls(size)
    }
}
