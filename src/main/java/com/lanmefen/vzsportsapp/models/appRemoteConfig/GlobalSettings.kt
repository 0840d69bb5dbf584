/*
 * Holds the global remote-config settings that Gson fills from JSON keys such as "PrivacyPolicy",
 * and lets them move between Android components as a Parcelable. writeToParcel writes the nine
 * fields in constructor order, and CREATOR.createFromParcel reads them back in that same order, so
 * both must change together whenever a field is added or moved. Nullable Booleans and the Login
 * value carry a leading int presence flag, while strings rely on Parcel's own null handling.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GlobalSettings(
    @SerializedName("PrivacyPolicy")
    val privacyPolicy: String? = null,
    @SerializedName("TermsOfService")
    val termsOfService: String? = null,
    @SerializedName("Region")
    val region: String? = null,
    @SerializedName("Login")
    val login: Login? = null,
    @SerializedName("PreferenceCenterId")
    val preferenceCenterId: String? = null,
    @SerializedName("AXSEnabled")
    val axsEnabled: Boolean? = null,
    @SerializedName("AXSWebLink")
    val axsWebLink: String? = null,
    @SerializedName("TMLinkingEnabled")
    val tmEnabled: Boolean? = null,
    @SerializedName("TMWebLink")
    val tmWebLink: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacyPolicy)
        parcel.writeString(termsOfService)
        parcel.writeString(region)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (login == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Login writes its ints directly into this parcel with no size prefix, so the read
            // side must call Login.CREATOR at exactly this position.
            login.writeToParcel(parcel, flags)
        }
        parcel.writeString(preferenceCenterId)
        if (axsEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean takes two ints: for example, axsEnabled = false writes 1 and then
            // 0.
            parcel.writeInt(if (axsEnabled) 1 else 0)
        }
        parcel.writeString(axsWebLink)
        if (tmEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (tmEnabled) 1 else 0)
        }
        parcel.writeString(tmWebLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GlobalSettings> {
        override fun createFromParcel(parcel: Parcel): GlobalSettings {
            // Arguments are positional and are evaluated left to right. Each Boolean slot reads
            // the flag first and reads a second int only when the flag is non-zero, so null
            // consumes one int and a value consumes two.
            return GlobalSettings(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Login.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GlobalSettings?> {
            return arrayOfNulls(size)
        }
    }

}
