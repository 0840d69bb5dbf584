/*
 * Holds the SDK configuration built from an ApigeeService.ApigeeResponse and makes it Parcelable
 * by hand. fromApigeeResponse fills each constructor argument, letting each nested section type
 * build itself from the same response and converting most flag fields with toBoolean().
 * writeToParcel and Creator.createFromParcel share one fixed field order with no tags or keys, so
 * adding, removing or reordering a property means changing both in step, or every later read goes
 * out of alignment.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService

/**
 * Base, analytics, fanEducation and gameday are required; every other property defaults to null,
 * except the three force*WebTransfer flags, which are non-null and default to false. The
 * declaration order here is also the order used by fromApigeeResponse and by the parcel layout.
 */
class TMApigeeConfig(
    val base: Base,
    val modernAccounts: ModernAccounts? = null,
    val mfaConfiguration: MFAConfiguration? = null,
    val federated: Federated? = null,
    val sportXR: SportXR? = null,
    val analytics: Analytics,
    val fanEducation: FanEducation,
    val gameday: GameDay,
    val launchAction: LaunchAction? = null,
    val googleStartBindingURL: String? = null,
    val googleStartBindingMarket: String? = null,
    val createExternalGuestUser: Boolean? = null,
    val shouldUseICCPTicketsFetch: Boolean? = null,
    val venueUnsuppressRuleIdentifier: String? = null,
    val venueSuppressionRule: List<VenueSuppressionRule>? = null,
    val assignFlowEnabled: Boolean? = null,
    val isSafetixDeviceBindingEnabled: Boolean? = null,
    val isTransferEnabled: Boolean? = null,
    val isSellEnabled: Boolean? = null,
    val upsellAddOnsEnabled: Boolean? = null,
    val forceHostWebTransfer: Boolean = false,
    val forceArchticsWebTransfer: Boolean = false,
    val forceMicroflexWebTransfer: Boolean = false,
    val sellManageListingsOverrideURL: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TMApigeeConfig> = Creator()

        /**
         * Arguments are passed by position, so they must follow the constructor order; response
         * fields with different names, such as venueunsupressRuleIdentifier and
         * isSafetixDeviceBindingFeatureEnabled, map to venueUnsuppressRuleIdentifier and
         * isSafetixDeviceBindingEnabled purely by position.
         */
        internal fun fromApigeeResponse(apigeeResponse: ApigeeService.ApigeeResponse) =
            TMApigeeConfig(
                Base.fromApigeeResponse(apigeeResponse),
                ModernAccounts.fromApigeeResponse(apigeeResponse),
                MFAConfiguration.fromApigeeResponse(apigeeResponse),
                Federated.fromApigeeResponse(apigeeResponse),
                SportXR.fromApigeeResponse(apigeeResponse),
                Analytics.fromApigeeResponse(apigeeResponse),
                FanEducation.fromApigeeResponse(apigeeResponse),
                GameDay.fromApigeeResponse(apigeeResponse),
                LaunchAction.fromApigeeResponse(apigeeResponse),
                apigeeResponse.googleStartBindingURL,
                apigeeResponse.googleStartBindingMarket,
                apigeeResponse.createExternalGuestUser.toBoolean(),
                apigeeResponse.shouldUseICCPTicketsFetch.toBoolean(),
                apigeeResponse.venueunsupressRuleIdentifier,
                VenueSuppressionRule.fromApigeeResponse(apigeeResponse),
                apigeeResponse.assignFlowEnabled.toBoolean(),
                apigeeResponse.isSafetixDeviceBindingFeatureEnabled.toBoolean(),
                apigeeResponse.isTransferEnabled.toBoolean(),
                apigeeResponse.isSellEnabled.toBoolean(),
                apigeeResponse.upsellAddOnsEnabled.toBoolean(),
                apigeeResponse.forceHostWebTransfer.toBoolean(),
                apigeeResponse.forceArchticsWebTransfer.toBoolean(),
                apigeeResponse.forceMicroflexWebTransfer.toBoolean(),
                apigeeResponse.sellManageListingsOverrideURL
            )
    }

    class Creator : Parcelable.Creator<TMApigeeConfig> {
        override fun createFromParcel(source: Parcel): TMApigeeConfig {
            // Each argument reads exactly what writeToParcel wrote at that point: nested objects
            // that can be null read an int flag first and then the object, nullable Booleans read
            // a flag and then a value int, and strings use readString with no separate flag.
            return TMApigeeConfig(
                parcelableCreator<Base>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<ModernAccounts>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<MFAConfiguration>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<Federated>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<SportXR>().createFromParcel(source),
                parcelableCreator<Analytics>().createFromParcel(source),
                parcelableCreator<FanEducation>().createFromParcel(source),
                parcelableCreator<GameDay>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<LaunchAction>().createFromParcel(source),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                if (source.readInt() == 0) null else source.readInt().let { size ->
                    ArrayList<VenueSuppressionRule>(size).also {
                        // The list is read as flag, size, then that many rules; two rules arrive
                        // as 1, 2, rule, rule, and the ArrayList is created with that size as its
                        // capacity.
                        for (i in 0 until size)
                            it.add(
                                parcelableCreator<VenueSuppressionRule>().createFromParcel(
                                    source
                                )
                            )
                    }
                },
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested length, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<TMApigeeConfig?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are written with a leading presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base is written first and with no flag because it is never null; the reader starts with
        // it directly.
        base.writeToParcel(dest, flags)
        // For example, a null modernAccounts writes a single 0, while a present one writes 1
        // followed by its own fields.
        if (modernAccounts == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            modernAccounts.writeToParcel(dest, flags)
        }
        if (mfaConfiguration == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            mfaConfiguration.writeToParcel(dest, flags)
        }
        if (federated == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            federated.writeToParcel(dest, flags)
        }
        if (sportXR == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            sportXR.writeToParcel(dest, flags)
        }
        // These three sections are non-null, so each is written straight after the previous field
        // with no flag.
        analytics.writeToParcel(dest, flags)
        fanEducation.writeToParcel(dest, flags)
        gameday.writeToParcel(dest, flags)
        if (launchAction == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            launchAction.writeToParcel(dest, flags)
        }
        // writeString records null itself, so these strings need no presence flag and are read
        // back with a plain readString.
        dest.writeString(googleStartBindingURL)
        dest.writeString(googleStartBindingMarket)
        // A nullable Boolean takes one or two ints: null gives 0, false gives 1 then 0, and true
        // gives 1 then 1.
        if (createExternalGuestUser == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (createExternalGuestUser) 1 else 0)
        }
        if (shouldUseICCPTicketsFetch == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (shouldUseICCPTicketsFetch) 1 else 0)
        }
        dest.writeString(venueUnsuppressRuleIdentifier)
        // The list is written as flag, element count, then each rule in list order; an empty list
        // still writes 1 and 0, so it is read back as an empty list rather than null.
        if (venueSuppressionRule == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(venueSuppressionRule.size)
            venueSuppressionRule.forEach { it.writeToParcel(dest, flags) }
        }
        if (assignFlowEnabled == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (assignFlowEnabled) 1 else 0)
        }
        if (isSafetixDeviceBindingEnabled == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isSafetixDeviceBindingEnabled) 1 else 0)
        }
        if (isTransferEnabled == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isTransferEnabled) 1 else 0)
        }
        if (isSellEnabled == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isSellEnabled) 1 else 0)
        }
        if (upsellAddOnsEnabled == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (upsellAddOnsEnabled) 1 else 0)
        }
        // These flags are non-null, so each takes exactly one int with no presence flag, matching
        // the three plain readInt() != 0 reads.
        dest.writeInt(if (forceHostWebTransfer) 1 else 0)
        dest.writeInt(if (forceArchticsWebTransfer) 1 else 0)
        dest.writeInt(if (forceMicroflexWebTransfer) 1 else 0)
        // Last value written; it matches the final readString in createFromParcel, so new fields
        // must be added on both sides in the same position.
        dest.writeString(sellManageListingsOverrideURL)
    }

    /**
     * Returns 0 because no field is declared to carry special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
