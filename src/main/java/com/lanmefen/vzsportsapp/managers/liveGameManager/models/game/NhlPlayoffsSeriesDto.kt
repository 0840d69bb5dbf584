package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NhlPlayoffsSeriesDto (

	@SerializedName("playoffGameNo") val playoffGameNo : String?,
	@SerializedName("playoffGameStatus") val playoffGameStatus : String?,
	@SerializedName("playoffTitle") val playoffTitle : String?,
	@SerializedName("seriesStandings") val seriesStandings : String?

) : Parcelable {

	/**
	 * Strings are read back in the same order writeToParcel writes them; reordering either side
	 * swaps fields.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(playoffGameNo)
		parcel.writeString(playoffGameStatus)
		parcel.writeString(playoffTitle)
		parcel.writeString(seriesStandings)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NhlPlayoffsSeriesDto> {
		override fun createFromParcel(parcel: Parcel): NhlPlayoffsSeriesDto {
			return NhlPlayoffsSeriesDto(parcel)
		}

		override fun newArray(size: Int): Array<NhlPlayoffsSeriesDto?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Combines the game number and the playoff title, separated by " | ".
	 * Null or blank parts are left out.
	 */
	fun getFullPlayoffTitle(): String {
		// With playoffGameNo "Game 3" and playoffTitle "Final" this gives "Game 3 | Final"; if
		// both are null or blank it gives an empty string.
		return listOfNotNull(playoffGameNo, playoffTitle)
			.filter { !it.isBlank() }
			.joinToString(separator = " | ")
	}

	/**
	 * Combines the game number and the series standings, separated by " | ".
	 * Null or blank parts are left out.
	 */
	fun getFullStatus(): String {
		// Same rule as getFullPlayoffTitle, with seriesStandings in place of the title.
		return listOfNotNull(playoffGameNo, seriesStandings)
			.filter { !it.isBlank() }
			.joinToString(separator = " | ")
	}

}
