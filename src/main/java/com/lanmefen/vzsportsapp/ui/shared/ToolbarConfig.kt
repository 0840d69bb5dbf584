/*
 * Toolbar appearance that travels in a Parcel; createFromParcel reads fields in exactly the order
 * writeToParcel writes them, ending with the nested menu item, so a new field must be added to
 * both in step.
 */
package com.lanmefen.vzsportsapp.ui.shared

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lanmefen.vzsportsapp.models.VzMenuItem

/**
 * The app toolbar: its colours, the app logo (width / height ratio) and the sponsor item shown
 * beside it, which is empty until the sponsor menu has loaded.
 */
data class ToolbarConfig(
    val toolbarColor: Color = Color.Black,
    val iconColor: Color = Color.White,
    val appLogoUrl: String = "",
    val appLogoRatio: Float = 1f,
    val menuItem: VzMenuItem = VzMenuItem()
) : Parcelable {

    /**
     * The same object as menuItem.
     */
    val sponsorMenuItem: VzMenuItem
        get() = menuItem

    /**
     * Colours are stored as ARGB ints via toArgb, so a colour in another colour space comes back
     * converted to sRGB.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(toolbarColor.toArgb())
        dest.writeInt(iconColor.toArgb())
        dest.writeString(appLogoUrl)
        dest.writeFloat(appLogoRatio)
        menuItem.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ToolbarConfig> {
        /**
         * A null logo url read back becomes an empty string, matching the default.
         */
        override fun createFromParcel(parcel: Parcel): ToolbarConfig = ToolbarConfig(
            toolbarColor = Color(parcel.readInt()),
            iconColor = Color(parcel.readInt()),
            appLogoUrl = parcel.readString().orEmpty(),
            appLogoRatio = parcel.readFloat(),
            menuItem = VzMenuItem.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ToolbarConfig?> = arrayOfNulls(size)
    }
}
