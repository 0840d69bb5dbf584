/*
 * Holds one menu entry built from a venue sub-menu record, from defaults, or from a Parcel, and
 * passes it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a field added or moved in one must be mirrored
 * in the other. menuImage and hasImage derive the icon to show from the two icon URLs.
 */
package com.lanmefen.vzsportsapp.models

import android.os.Parcel
import android.os.Parcelable
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.vzsportsapp.extensions.imageRatio
import java.util.UUID

data class VzMenuItem(
    var subMenuId: String = "",
    var title: String? = null,
    var key: String? = null,
    var deepLink: String? = null,
    var value: String? = null,
    var webUrl: String? = null,
    var iconUrl: String? = null,
    var icon2XUrl: String? = null,
    var iconSelectedUrl: String? = null,
    var isSignUpRequired: Boolean? = null,
    var width: String? = null,
    var height: String? = null,
    var sortOrder: Int? = null,
    val startTime: String? = "",
    val endTime: String? = "",
    val sectionName: String? = null,
    val indexInCollection: Int? = null,
    val imageRatio: Float? = null,
    var deeplinkType: String? = null,
    var scope: String? = null,
    var clientId: String? = null
) : Parcelable {

    /**
     * Each no-arg instance gets a random UUID as subMenuId and an empty sectionName rather than
     * null; CREATOR falls back to this form.
     */
    constructor() : this(
        subMenuId = UUID.randomUUID().toString(),
        startTime = "",
        endTime = "",
        sectionName = ""
    )

    /**
     * Both title and value are copied from menuItem.value, and startTime and endTime are always
     * blank here.
     */
    constructor(menuItem: EmVenueSubMenuList,sectionName: String = "", indexInCollection: Int? = null) : this(
        subMenuId = menuItem.menuId,
        title = menuItem.value,
        key = menuItem.key,
        deepLink = menuItem.deepLink,
        value = menuItem.value,
        webUrl = menuItem.webUrl,
        iconUrl = menuItem.icon,
        icon2XUrl = menuItem.icon2X,
        iconSelectedUrl = menuItem.selectedIcon,
        isSignUpRequired = menuItem.isSignUpRequired,
        width = menuItem.width,
        height = menuItem.height,
        sortOrder = menuItem.sortOrderId,
        startTime = "",
        endTime = "",
        sectionName = sectionName,
        indexInCollection = indexInCollection,
        imageRatio = menuItem.imageRatio(),
        deeplinkType = menuItem.deeplinkType,
        scope =  menuItem.scope,
        clientId =  menuItem.clientId
    )

    /**
     * Uses icon2XUrl when it is non-null and non-empty, otherwise iconUrl, otherwise "". For
     * example, icon2XUrl "" with iconUrl "a.png" gives "a.png", and both null gives "".
     */
    val menuImage: String
        get() = (icon2XUrl?.takeIf { it.isNotEmpty() } ?: iconUrl) ?: ""

    /**
     * Checks for blank rather than empty, so an icon2XUrl of " " is picked by menuImage yet gives
     * false here without falling back to iconUrl.
     */
    fun hasImage() = menuImage.isNotBlank()

    /**
     * Nullable Boolean, Int and Float fields are read with readValue and a safe cast, so a null
     * written by writeValue comes back as null. A null subMenuId becomes "".
     */
    constructor(parcel: Parcel) : this(
        subMenuId = parcel.readString().orEmpty(),
        title = parcel.readString(),
        key = parcel.readString(),
        deepLink = parcel.readString(),
        value = parcel.readString(),
        webUrl = parcel.readString(),
        iconUrl = parcel.readString(),
        icon2XUrl = parcel.readString(),
        iconSelectedUrl = parcel.readString(),
        isSignUpRequired = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        width = parcel.readString(),
        height = parcel.readString(),
        sortOrder = parcel.readValue(Int::class.java.classLoader) as? Int,
        startTime = parcel.readString(),
        endTime = parcel.readString(),
        sectionName = parcel.readString(),
        indexInCollection = parcel.readValue(Int::class.java.classLoader) as? Int,
        imageRatio = parcel.readValue(Float::class.java.classLoader) as? Float,
        deeplinkType = parcel.readString(),
        scope = parcel.readString(),
        clientId = parcel.readString()
    )

    /**
     * writeValue is used for the nullable non-String fields because it records a type tag and can
     * store null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subMenuId)
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(deepLink)
        parcel.writeString(value)
        parcel.writeString(webUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(icon2XUrl)
        parcel.writeString(iconSelectedUrl)
        parcel.writeValue(isSignUpRequired)
        parcel.writeString(width)
        parcel.writeString(height)
        parcel.writeValue(sortOrder)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(sectionName)
        parcel.writeValue(indexInCollection)
        parcel.writeValue(imageRatio)
        parcel.writeString(deeplinkType)
        parcel.writeString(scope)
        parcel.writeString(clientId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VzMenuItem> = object : Parcelable.Creator<VzMenuItem> {
            // A missing or unreadable parcel yields a fresh empty item
            override fun createFromParcel(parcel: Parcel?): VzMenuItem {
                // The fallback item carries a new random subMenuId, so it never equals the item
                // that was written.
                return parcel?.runCatching {
                    VzMenuItem(this)
                }?.getOrNull() ?: VzMenuItem()
            }

            // Slots start as null until the Parcel fills them.
            override fun newArray(size: Int): Array<VzMenuItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
