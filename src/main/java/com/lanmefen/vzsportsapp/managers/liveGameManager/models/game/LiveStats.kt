/*
 * Carries away and home team live stats and nested lists of driver events, which Gson reads from
 * JSON by their SerializedName keys, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one layout: away, home, then drivers, each behind
 * an int flag where 0 means null, so both sides must change together.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.game.GameDriverEventDto

data class LiveStats (

	@SerializedName("away") val away : TeamLiveStats? = null,
	@SerializedName("home") val home : TeamLiveStats? = null,
	@SerializedName("drivers") val drivers : List<List<GameDriverEventDto>>? = null

) : Parcelable {
	/**
	 * Each flag read here must match one that writeToParcel wrote, and a present team is read by
	 * TeamLiveStats.CREATOR straight after its flag.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else TeamLiveStats.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else TeamLiveStats.CREATOR.createFromParcel(parcel),
		drivers = if(parcel.readInt() != 0) {
			// Drivers are stored as an outer count, then each row's count and its events, so
			// [[a,b],[c]] is read as 2, 2, a, b, 1, c.
			val outerRowCount = parcel.readInt()
			ArrayList<List<GameDriverEventDto>>(outerRowCount).apply {
				repeat(outerRowCount) {
					val innerRowCount = parcel.readInt()
					add(ArrayList<GameDriverEventDto>(innerRowCount).apply {
						repeat(innerRowCount) {
							add(GameDriverEventDto.CREATOR.createFromParcel(parcel))
						}
					})
				}
			}
		} else null
	) {
	}

	companion object CREATOR : Parcelable.Creator<LiveStats> {
		override fun createFromParcel(parcel: Parcel): LiveStats {
			return LiveStats(parcel)
		}

		override fun newArray(size: Int): Array<LiveStats?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (away == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			away.writeToParcel(dest, flags)
		}

		if (home == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			home.writeToParcel(dest, flags)
		}

		if (drivers == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)

			dest.writeInt(drivers.size)

			for (item: List<GameDriverEventDto> in drivers) {
				dest.writeInt(item.size)
				for (item2: GameDriverEventDto in item) {
					item2.writeToParcel(dest, flags)
				}
			}
		}

	}
}
