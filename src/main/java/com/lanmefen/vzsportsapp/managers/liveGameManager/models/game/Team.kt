/*
 * Models one side of a game as parsed by Gson: names, color, logo, and the starting and bench
 * player lists. Card data arrives separately, and the connectCards methods copy each player's
 * latest yellow and red card minutes onto the Player objects in place. For Parcelable transport,
 * each list is written as a presence flag, then a size, then each Player's own parcel form. The
 * private Parcel constructor reads them back in exactly that order.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Team(
    @SerializedName("bench") val bench: List<Player>? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("starting") val starting: List<Player>? = null,
    @SerializedName("teamAbbrev") val teamAbbrev: String? = null,
    @SerializedName("name") val teamName: String? = null) : Parcelable {

    // Sets each starting player's yellow and red card minutes from the last matching card
    fun connectCardsToStarting(cards: List<Card>?) =
            starting?.apply {
                // Because also is called on the nullable result rather than through ?., it runs
                // even when nothing matches. A player with no matching card, or a null cards list,
                // has the minute reset to null. With yellows at times 30 and 75, findLast picks
                // 75.
                forEach { player ->
                    cards?.findLast { it.playerId == player.id &&
                            it.type.equals("yellow", true)}?.time.also { player.yellowCardMin = it }
                    cards?.findLast { it.playerId == player.id &&
                            it.type.equals("red", true)}?.time.also { player.redCardMin = it }
                }
            }

    // Sets each bench player's yellow and red card minutes from the last matching card
    fun connectCardsToBench(cards: List<Card>?) =
            bench?.apply {
                // Matches the same way as for starting players, comparing the type
                // case-insensitively. Apply returns the bench list itself, or null when bench is
                // null.
                forEach { player ->
                    cards?.findLast { it.playerId == player.id &&
                            it.type.equals("yellow", true)}?.time.also { player.yellowCardMin = it }
                    cards?.findLast { it.playerId == player.id &&
                            it.type.equals("red", true)}?.time.also { player.redCardMin = it }
                }

            }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Team> {
            override fun createFromParcel(parcel: Parcel): Team {
                return Team(parcel)
            }

            override fun newArray(size: Int): Array<Team?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A flag of 0 yields a null list, so null and empty lists survive the round trip as distinct
     * values. Players are rebuilt through Player.CREATOR with no type tag.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                mutableListOf<Player>().apply {
                    repeat((parcel.readInt())) {
                        add(Player.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                mutableListOf<Player>().apply {
                    repeat((parcel.readInt())) {
                        add(Player.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            parcel.readString(),
            parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (bench == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(bench.size)
                bench.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            writeString(color)
            writeString(logo)

            if (starting == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(starting.size)
                starting.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            writeString(teamAbbrev)
            writeString(teamName)
        }
    }
}
