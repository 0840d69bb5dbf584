/*
 * Carries the settings for a pre-purchase website screen and lets them travel between Android
 * components as a Parcel. The primary constructor holds every field. The secondary constructor
 * fills both maps with empty maps and sets the favorite button flag to false. writeToParcel and
 * Creator.createFromParcel form a matched pair that writes and reads the fields in one fixed
 * order, so any field added, removed or moved in one must be changed the same way in the other.
 * CREATOR exposes the Creator to the Parcelable framework.
 */
package com.dranotix.prepurchase

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.MemberInfo

data class TMPrePurchaseWebsiteConfiguration (
    val abstractEntity: DiscoveryAbstractEntity? = null,
    val hostType: TMMarketDomain,
    val showShearchToolbarButton: Boolean = false,
    val showFavoriteToolbarButton: Boolean = false,
    val showShareToolbarButton: Boolean = false,
    val additionalURLParameters: Map<String, String>,
    val internalTestingKeys: Map<String, String>,
    val brandName: String? = null,
    val discreteId: String? = null,
    val cameFromCode: String? = null,
    val memberInfo: MemberInfo? = null,
    val deepLinkPath: String? = null
) : Parcelable {

    /**
     * Its parameter order differs from the primary constructor, so positional callers must follow
     * this list. showSearchToolbarButton is passed on into showShearchToolbarButton.
     */
    constructor(
        abstractEntity: DiscoveryAbstractEntity? = null,
        hostType: TMMarketDomain,
        showShareToolbarButton: Boolean = false,
        brandName: String? = null,
        discreteId: String? = null,
        cameFromCode: String? = null,
        showSearchToolbarButton: Boolean = false,
        memberInfo: MemberInfo? = null,
        deepLinkPath: String? = null
    ) : this(
        abstractEntity,
        hostType,
        showSearchToolbarButton,
        false,
        showShareToolbarButton,
        mapOf(),
        mapOf(),
        brandName,
        discreteId,
        cameFromCode,
        memberInfo,
        deepLinkPath
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(abstractEntity, flags)
        // The enum travels by its constant name and is rebuilt with valueOf. Reading throws if the
        // name has no matching TMMarketDomain constant, or if it is null.
        out.writeString(hostType.name)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (showShearchToolbarButton) 1 else 0)
        out.writeInt(if (showFavoriteToolbarButton) 1 else 0)
        out.writeInt(if (showShareToolbarButton) 1 else 0)
        // Each map is written as its size followed by alternating key and value strings. For
        // example, two entries give 2, key, value, key, value. The reader relies on the size to
        // know how many pairs to consume before the next field.
        out.writeInt(additionalURLParameters.size)
        for ((key, value) in additionalURLParameters) {
            out.writeString(key)
            out.writeString(value)
        }
        out.writeInt(internalTestingKeys.size)
        for ((key, value) in internalTestingKeys) {
            out.writeString(key)
            out.writeString(value)
        }
        out.writeString(brandName)
        out.writeString(discreteId)
        out.writeString(cameFromCode)
        out.writeParcelable(memberInfo, flags)
        out.writeString(deepLinkPath)
    }

    class Creator : Parcelable.Creator<TMPrePurchaseWebsiteConfiguration> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TMPrePurchaseWebsiteConfiguration {
            // Reads must follow writeToParcel's order exactly, because a Parcel has no field names
            // and a shift misassigns every later value. This class's loader is passed so the
            // nested Parcelable types can be resolved.
            val abstractEntityParcelable = parcel.readParcelable<DiscoveryAbstractEntity>(
                TMPrePurchaseWebsiteConfiguration::class.java.classLoader
            )
            val market = TMMarketDomain.valueOf(parcel.readString()!!)
            val showShearchToolbarButton = parcel.readInt() != 0
            val showFavoriteToolbarButton = parcel.readInt() != 0
            val showShareToolbarButton = parcel.readInt() != 0
            val additionalURLParametersSize = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written. Keys and values are
            // typed nullable because readString may return null, and the cast below presents the
            // map as Map<String, String>.
            val additionalURLParametersMap = LinkedHashMap<String?, String?>(additionalURLParametersSize)
            for (i in 0 until additionalURLParametersSize) {
                additionalURLParametersMap[parcel.readString()] = parcel.readString()
            }
            val internalTestingKeysSize = parcel.readInt()
            val internalTestingKeysMap = LinkedHashMap<String?, String?>(internalTestingKeysSize)
            for (i in 0 until internalTestingKeysSize) {
                internalTestingKeysMap[parcel.readString()] = parcel.readString()
            }
            val brandName = parcel.readString()
            val discreteId = parcel.readString()
            val cameFromCode = parcel.readString()
            val memberInfo = parcel.readParcelable<MemberInfo>(TMPrePurchaseWebsiteConfiguration::class.java.classLoader)
            val deepLinkPath = parcel.readString()
            return TMPrePurchaseWebsiteConfiguration (
                abstractEntity = abstractEntityParcelable,
                hostType = market,
                showShearchToolbarButton = showShearchToolbarButton,
                showFavoriteToolbarButton = showFavoriteToolbarButton,
                showShareToolbarButton = showShareToolbarButton,
                additionalURLParameters = additionalURLParametersMap as Map<String, String>,
                internalTestingKeys = internalTestingKeysMap as Map<String, String>,
                brandName = brandName,
                discreteId = discreteId,
                cameFromCode = cameFromCode,
                memberInfo = memberInfo,
                deepLinkPath = deepLinkPath
            )
        }

        /**
         * Used when unparceling arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<TMPrePurchaseWebsiteConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TMPrePurchaseWebsiteConfiguration> = Creator()
    }

}
