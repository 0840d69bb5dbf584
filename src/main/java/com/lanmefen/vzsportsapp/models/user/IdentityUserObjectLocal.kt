/*
 * Builds the app's user record from an identity-profile user plus a map of custom properties, and
 * lets it be passed between Android components as a Parcelable. The secondary constructor merges
 * both sources. The copy helpers derive updated records from a fresh property map and leave the
 * original unchanged. The display and data-model helpers read the resulting fields. Writing to and
 * reading from a Parcel share one fixed field order, and the external ID map is sent as a count
 * followed by key/value pairs.
 */
package com.lanmefen.vzsportsapp.models.user

import android.os.Parcel
import android.os.Parcelable
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.models.dataModels.VstMyInfoDataModel

/**
The application model user object has properties that are driven off of the IdentitySDK user.  This object
is what the application references
 **/
data class IdentityUserObjectLocal(
        /**Standard properties**/
        var email: String,
        val vzUserId: String,
        val userGuid: String,
        val userName: String,
        val profileImageURL: String? = null,
        val externalUserIds: Map<String, String> = mapOf(),

        /**
         * These values are custom properties that are set per application
         */
        val firstName: String,
        val lastName: String,
        val postalCode: String,
        val dob: String,
        val timestamp: Long = System.currentTimeMillis()
) : Parcelable {

    // A blank custom property falls back to the identity profile; a missing one becomes empty
    constructor(user: VzUserProfile?, properties: UserPropertyMap?) : this(
            email = user?.email ?: "",
            vzUserId = user?.vzUserId ?: "",
            userGuid = user?.uuid ?: "",
            userName = user?.username ?: "",
            externalUserIds = buildMap<String, String> {
                (user?.profileProperties ?: emptyList()).forEach { property ->
                    property.propertyName?.let { put(it, property.propertyValue.orEmpty()) }
                }
                // Added after the profile entries, so a custom property with the same key replaces
                // the profile's value: profile FirstName=Ann and property FirstName=Jo give Jo.
                properties?.let { putAll(it) }
            },
            timestamp = System.currentTimeMillis(),
            dob = properties?.birthDate?.ifBlank { user?.dob ?: "" } ?: "",
            firstName = properties?.firstName?.ifBlank { user?.firstName ?: "" } ?: "",
            lastName = properties?.lastName?.ifBlank { user?.lastName ?: "" } ?: "",
            postalCode = properties?.postalCode?.ifBlank { user?.postalCode ?: "" } ?: "",
            profileImageURL = properties?.profileImage?.ifBlank { user?.photoUrl } ?: ""
    )

    companion object {
        // Exposes CREATOR as a static Java field, which is where the Android framework looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityUserObjectLocal> {
            override fun createFromParcel(parcel: Parcel): IdentityUserObjectLocal {
                // Reads must follow writeToParcel's order exactly, and the non-null assertions
                // throw if a required string arrives as null.
                val email = parcel.readString()!!
                val vzUserId = parcel.readString()!!
                val userGuid = parcel.readString()!!
                val userName = parcel.readString()!!
                val profileImageURL = parcel.readString()
                // The count written before the pairs tells how many key/value reads follow, and a
                // count of zero leaves the map empty.
                val externalUserIdCount = parcel.readInt()
                val externalUserIds = mutableMapOf<String, String>()

                for (i in 0 until externalUserIdCount) {
                    externalUserIds[parcel.readString()!!] = parcel.readString()!!
                }
                val firstName = parcel.readString()!!
                val lastName = parcel.readString()!!
                val postalCode = parcel.readString()!!
                val dob = parcel.readString()!!
                // The stored timestamp is kept, unlike the secondary constructor, which stamps the
                // current time.
                val timeStamp = parcel.readLong()
                return IdentityUserObjectLocal(
                        email,
                        vzUserId,
                        userGuid,
                        userName,
                        profileImageURL,
                        externalUserIds,
                        firstName,
                        lastName,
                        postalCode,
                        dob,
                        timeStamp
                )
            }

            override fun newArray(size: Int): Array<IdentityUserObjectLocal?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Replaces the custom properties wholesale with the new map. Name, postal code and birth date
     * that are missing from it become empty strings, while email, IDs, photo and timestamp carry
     * over from this instance.
     */
    internal fun copyAndUpdateObject(propertyMap: Map<String, String>): IdentityUserObjectLocal {
        val userProperties = UserPropertyMap(propertyMap)
        val dob = userProperties.birthDate ?: ""
        val firstName = userProperties.firstName ?: ""
        val lastName = userProperties.lastName ?: ""
        val postalCode = userProperties.postalCode ?: ""

        return this.copy(
                externalUserIds = userProperties,
                firstName = firstName,
                lastName = lastName,
                postalCode = postalCode,
                dob = dob
        )
    }

    /**
     * Takes the photo straight from the new map, with no fallback to the current URL, and replaces
     * the custom properties with that map while other fields are kept.
     */
    internal fun copyAndUpdatePhoto(propertyMap: Map<String, String>): IdentityUserObjectLocal {
        val userProperties = UserPropertyMap(propertyMap).also {
            it.putAll(propertyMap)
        }

        return this.copy(
                profileImageURL = userProperties.profileImage,
                externalUserIds = userProperties
        )
    }

    /**
     * Joins first and last name with a space, so Ann and Lee give "Ann Lee". Two empty names give
     * a blank " ", so the email is used instead, and an empty email yields an empty string.
     */
    internal val formattedUserName get() =
            listOfNotNull(firstName, lastName)
                    .joinToString(separator = " ")
                    .takeIf { it.isNotBlank() }
                    ?: email.takeIf { it.isNotBlank() }
                    ?: ""


    internal fun toMyInfoDataModel(): VstMyInfoDataModel {
        return VstMyInfoDataModel(
                firstName = firstName,
                lastName = lastName,
                birthDate = dob,
                email = email,
                zip = postalCode
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the format that createFromParcel reads back, so changing one side
     * without the other misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(email)
            writeString(vzUserId)
            writeString(userGuid)
            writeString(userName)
            writeString(profileImageURL)

            writeInt(externalUserIds.size)
            externalUserIds.forEach { entry ->
                writeString(entry.key)
                writeString(entry.value)
            }
            writeString(firstName)
            writeString(lastName)
            writeString(postalCode)
            writeString(dob)
            writeLong(timestamp)

        }
    }
}
