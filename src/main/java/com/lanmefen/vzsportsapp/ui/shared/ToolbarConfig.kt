package com.lanmefen.vzsportsapp.ui.shared

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.lanmefen.vzsportsapp.models.VzMenuItem

/**
 * Look of an app's toolbar: background and icon colours, the app logo with its width-to-height
 * ratio, and the sponsor shown beside the back button.
 */
data class ToolbarConfig(
    val toolbarColor: Color = Color.Black,
    val iconColor: Color = Color.White,
    val appLogoUrl: String = "",
    val appLogoRatio: Float = 1f,
    val sponsorMenuItem: VzMenuItem = VzMenuItem(subMenuId = ""),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolbarConfig> = object : Parcelable.Creator<ToolbarConfig> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): ToolbarConfig = ToolbarConfig(
                Color(parcel.readInt()),
                Color(parcel.readInt()),
                parcel.readString().orEmpty(),
                parcel.readFloat(),
                VzMenuItem.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ToolbarConfig?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(toolbarColor.toArgb())
        dest.writeInt(iconColor.toArgb())
        dest.writeString(appLogoUrl)
        dest.writeFloat(appLogoRatio)
        sponsorMenuItem.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0
}
