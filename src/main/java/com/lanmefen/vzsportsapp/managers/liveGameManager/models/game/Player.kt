/*
 * Holds a player's id, name and position from JSON, plus mutable yellow and red card minutes, and
 * parcels all five as nullable strings.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Player (

	@SerializedName("id") val id : String?,
	@SerializedName("name") val name : String?,
	@SerializedName("position") val position : String?,
	var yellowCardMin : String?,
	var redCardMin : String?
) : Parcelable {
	/**
	 * The reads follow the exact order of the writes in writeToParcel. The card minute fields have
	 * no SerializedName, so Gson matches them by their property names.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString() ) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(position)
		parcel.writeString(yellowCardMin)
		parcel.writeString(redCardMin)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Player> {
		override fun createFromParcel(parcel: Parcel): Player {
			return Player(parcel)
		}

		override fun newArray(size: Int): Array<Player?> {
			return arrayOfNulls(size)
		}
	}
}
