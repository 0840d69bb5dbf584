/*
 * Carries an optional map of per-market-domain country selector flags and an optional overall
 * enable flag across Android Parcel boundaries. writeToParcel encodes each nullable field as a
 * presence int (0 or 1), followed by its payload only when the int is 1. The private Parcel
 * constructor reads the same sequence back, so the two must always change together.
 */
package com.dranotix.prepurchase

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain

data class TMPrePurchaseCountryConfiguration(
        val countrySelectorMap: Map<TMMarketDomain, Boolean>? = null,
        val isCountrySelectorEnabled: Boolean? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; any mismatch misaligns every later read,
     * including the enable flag that follows the map.
     */
    private constructor(parcel: Parcel) : this(
            parcel.let { parcel ->
                // Presence flag first, then the entry count
                val isPresent = parcel.readInt()
                if (isPresent == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written, so the restored
                    // map iterates like the sender's.
                    val map = LinkedHashMap<TMMarketDomain, Boolean>(size)
                    for (i in 0 until size) {
                        // Keys travel as enum constant names, so valueOf throws
                        // IllegalArgumentException for a name this side's TMMarketDomain lacks,
                        // and a null string fails the non-null assertion.
                        val key = TMMarketDomain.valueOf(parcel.readString()!!)
                        val value = parcel.readInt() != 0
                        map[key] = value
                    }
                    map
                }

            },
            parcel.let { parcel ->
                val isEnabled = parcel.readInt()
                if (isEnabled == 0) {
                    null
                } else {
                    // Any nonzero int decodes as true.
                    parcel.readInt() != 0
                }
            }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (countrySelectorMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countrySelectorMap.size)
            for ((key, value) in countrySelectorMap) {
                parcel.writeString(key.name)
                parcel.writeInt(if (value) 1 else 0)
            }
        }

        // For example, false is written as the ints 1, 0 and null as the single int 0.
        if (isCountrySelectorEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCountrySelectorEnabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TMPrePurchaseCountryConfiguration> {
        override fun createFromParcel(parcel: Parcel): TMPrePurchaseCountryConfiguration {
            return TMPrePurchaseCountryConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<TMPrePurchaseCountryConfiguration?> {
            return arrayOfNulls(size)
        }
    }

}
