/*
 * Holds one player's stats entry, mapped from JSON by Gson, and lets it cross Android Parcels.
 * Every value is a nullable string except for an optional nested TeamDto. writeToParcel writes the
 * fields in declaration order, and the private Parcel constructor reads them back in that same
 * order, so the two must change together. A nullable team is framed by an int flag, so the reader
 * knows whether TeamDto data follows.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NbaPlayerStatsDto (
@SerializedName("ast") val ast: String?,
@SerializedName("blk") val blk: String?,
@SerializedName("dreb") val dreb: String?,
@SerializedName("fgp") val fgp: String?,
@SerializedName("fppg") val fppg: String?,
@SerializedName("ftp") val ftp: String?,
@SerializedName("gp") val gp: String?,
@SerializedName("gs") val gs: String?,
@SerializedName("label") val label: String?,
@SerializedName("min") val min: String?,
@SerializedName("oreb") val oreb: String?,
@SerializedName("pf") val pf: String?,
@SerializedName("pts") val pts: String?,
@SerializedName("reb") val reb: String?,
@SerializedName("stl") val stl: String?,
@SerializedName("team") val team: TeamDto?,
@SerializedName("teamId") val teamId: String?,
@SerializedName("teamName") val teamName: String?,
@SerializedName("tov") val tov: String?,
@SerializedName("tpp") val tpp: String?,
@SerializedName("fga") val fga: String?

): Parcelable {
	/**
	 * Each read is matched to its field only by position. For example, the fifteenth string read
	 * becomes stl, and the team flag comes next.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		// team is preceded by a presence flag: 0 means null
		if (parcel.readInt() == 0) null else parcelableCreator<TeamDto>().createFromParcel(parcel),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(ast)
		parcel.writeString(blk)
		parcel.writeString(dreb)
		parcel.writeString(fgp)
		parcel.writeString(fppg)
		parcel.writeString(ftp)
		parcel.writeString(gp)
		parcel.writeString(gs)
		parcel.writeString(label)
		parcel.writeString(min)
		parcel.writeString(oreb)
		parcel.writeString(pf)
		parcel.writeString(pts)
		parcel.writeString(reb)
		parcel.writeString(stl)
		// The TeamDto fields are written inline with no class header, so the reader decodes them
		// with TeamDto's creator directly.
		if (team == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			team.writeToParcel(parcel, flags)
		}
		parcel.writeString(teamId)
		parcel.writeString(teamName)
		parcel.writeString(tov)
		parcel.writeString(tpp)
		parcel.writeString(fga)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds this object as the static CREATOR field when it rebuilds the class from a
	 * Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<NbaPlayerStatsDto> {
		override fun createFromParcel(parcel: Parcel): NbaPlayerStatsDto {
			return NbaPlayerStatsDto(parcel)
		}

		override fun newArray(size: Int): Array<NbaPlayerStatsDto?> {
			return arrayOfNulls(size)
		}
	}
}
