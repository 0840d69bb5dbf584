/*
 * Carries the checkout URL, access token, discovery event and market domain as a Parcelable so
 * they can be put in an Intent or Bundle. writeToParcel writes the four values in a fixed order
 * and CREATOR reads them back in that same order, so the two methods must change together. The
 * market domain travels as its enum name.
 */
package com.dranotix.purchase.internal.ui.checkout.entity

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent

internal data class CheckoutParams(
    val checkoutUrl: String,
    val accessToken: String,
    val discoveryEvent: DiscoveryEvent,
    val tmMarketDomain: TMMarketDomain
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckoutParams> {
        override fun createFromParcel(parcel: Parcel): CheckoutParams {
            // Each read is forced with !!, so a missing string or event throws; valueOf throws for
            // a name that no longer matches a TMMarketDomain constant.
            return CheckoutParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<DiscoveryEvent>(CheckoutParams::class.java.classLoader)!!,
                    TMMarketDomain.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CheckoutParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkoutUrl)
        parcel.writeString(accessToken)
        parcel.writeParcelable(discoveryEvent, flags)
        parcel.writeString(tmMarketDomain.name)
    }
}
