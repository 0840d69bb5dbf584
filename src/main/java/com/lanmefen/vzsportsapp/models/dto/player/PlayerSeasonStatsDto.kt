/*
 * Sends a map of string keys to PlayerSeasonStatsItemDto items through an Android Parcel.
 * writeToParcel writes the entry count and then each key followed by that item's own fields.
 * createFromParcel reads them back in the same order, so it stays in step only while the item's
 * read and write layouts match.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import android.os.Parcel
import android.os.Parcelable

data class PlayerSeasonStatsDto(
    val properties: Map<String, PlayerSeasonStatsItemDto>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlayerSeasonStatsDto> {
        override fun createFromParcel(parcel: Parcel): PlayerSeasonStatsDto {

            val size = parcel.readInt()
            val map = mutableMapOf<String, PlayerSeasonStatsItemDto>()

            repeat(size) {
                // A null key read back is stored under the empty string.
                val key = parcel.readString() ?: ""
                val item = PlayerSeasonStatsItemDto.createFromParcel(parcel)
                map[key] = item
            }

            return PlayerSeasonStatsDto(map)
        }

        override fun newArray(size: Int): Array<PlayerSeasonStatsDto?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(properties.size)
        properties.forEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }
}
