/*
 * Holds the auth screen's color config, app logo URL and sponsor logo, and lets them be written to
 * and rebuilt from a Parcel. writeToParcel writes the color config first and then the two strings,
 * and the creator reads them back in that same order.
 */
package com.lanmefen.vzsportsapp.models.dataModels.appConfig

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.config.VstColorConfig

//MARK: This class stores the sponsor logo and url for the auth screen

data class VstAuthScreenState(
    val colorConfig: VstColorConfig = VstColorConfig(), val appLogoUrl: String = "", val sponsorLogo: String = ""
) : Parcelable {
    companion object {
        //MARK: Parcelable implementation
        @JvmField
        val CREATOR: Parcelable.Creator<VstAuthScreenState> = object : Parcelable.Creator<VstAuthScreenState> {
            // Reads must follow the write order exactly; each readString!! throws if its slot
            // holds null.
            override fun createFromParcel(parcel: Parcel): VstAuthScreenState = VstAuthScreenState(
                VstColorConfig.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<VstAuthScreenState?> = arrayOfNulls(size)

        }
    }

    /**
     * Compose state set from sponsorLogo but kept out of the constructor, so equals, copy and
     * parcelling ignore it and it resets to sponsorLogo after unparcelling.
     */
    var sponsorUrlState by mutableStateOf(sponsorLogo)

    //MARK: Parcelable
    //write colorConfig, appLogoUrl and sponsorLogo to parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegates to the color config's own writer so its fields come first in the parcel.
        colorConfig.writeToParcel(dest, flags)
        dest.writeString(appLogoUrl)
        dest.writeString(sponsorLogo)
    }

    override fun describeContents(): Int {
        // Zero marks no special contents such as file descriptors.
        return 0
    }
}
