/*
 * Holds one team's live match data as parsed by Gson from the JSON keys in the annotations, and
 * carries it between Android components as a Parcelable. The two connect methods fill display
 * fields on the goal and substitution objects in place by matching player ids against roster
 * lists, and return the same lists. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order and format. Each field is written as a 0/1 presence flag, and
 * collections are followed by their size and then their elements.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto

data class TeamLiveStats(
    @SerializedName("cards")
    val cards: List<Card>? = null,
    @SerializedName("goals")
    val goals: List<Goal>? = null,
    @SerializedName("matchStats")
    val matchStats: MatchStats? = null,
    @SerializedName("substitutions")
    val substitutions: List<Substitution>? = null,
    @SerializedName("scoreByQtr")
    val scoreByQtr: List<Map<String, String>>? = null,
    @SerializedName("scoreTotal")
    val scoreTotal: Int? = null,
    @SerializedName("seasonStats")
    val seasonStats: Map<String, String>? = null,
    @SerializedName("leaders")
    val leaders: List<GameLeaderDto>? = null
) : Parcelable {

    // Fills in each goal's scorer name; a scorer found only in the opposing team is marked as an own goal.
    fun connectScorersWithGoals(
        starting: List<Player>?,
        bench: List<Player>?,
        opponentStarting: List<Player>?,
        opponentBench: List<Player>?
    ): List<Goal>? {
        // Main-team candidates are the starting players followed by the bench; a null roster list
        // is skipped, not treated as an error.
        val allMainTeam = mutableListOf<Player>()
        val allOpponentTeam = mutableListOf<Player>()

        starting?.let { allMainTeam.addAll(it) }
        bench?.let { allMainTeam.addAll(it) }
        opponentStarting?.let { allOpponentTeam.addAll(it) }
        opponentBench?.let { allOpponentTeam.addAll(it) }

        for (goal in goals ?: listOf()) {
            // find returns the first match, so a player id listed in both starting and bench
            // resolves to the starting entry.
            var playerNameFromMainTeam = allMainTeam.find { it.id == goal.playerId }?.name
            // The opponent rosters are searched only when the scorer is not in this team. If the
            // scorer is in neither team, playerName is set to null, which overwrites any earlier
            // value.
            if (playerNameFromMainTeam == null) {
                var playerNameFromOpponent = allOpponentTeam.find { it.id == goal.playerId }?.name
                // The suffix is appended only when an opponent name was found, so a scorer named
                // Smith who appears only in the opposing lineup becomes "Smith (OG)".
                playerNameFromOpponent?.let{
                    playerNameFromOpponent += " (OG)"
                }
                goal.playerName = playerNameFromOpponent
            }else{
                goal.playerName = playerNameFromMainTeam

            }
        }
        // Returns the same list instance as the goals field, now mutated, or null when goals is
        // null.
        return goals
    }

    /**
     * Resolves names for the substitutions field and uses the cards argument, not the cards field.
     * findLast means a duplicate id resolves to the bench entry over the starting one. A player id
     * that is not found gives an empty name.
     */
    fun connectPlayersWithSubstitutions(
        starting: List<Player>?,
        bench: List<Player>?,
        cards: List<Card>?
    ): List<Substitution>? {
        val allPlayers = mutableListOf<Player>()

        starting?.let { allPlayers.addAll(it) }
        bench?.let { allPlayers.addAll(it) }

        substitutions?.forEach { substitution ->

            substitution.playerInName = allPlayers.findLast{
                it.id == substitution.`in`
            }?.name ?: ""

            substitution.playerOutName = allPlayers.findLast{
                it.id == substitution.out
            }?.name ?: ""

            // Card minutes come from the last card in list order for that player whose type
            // matches "yellow" or "red" ignoring case. The minute is null when there is no such
            // card or when cards is null.
            substitution.playerInYellowCardMin = cards?.findLast {
                it.playerId == substitution.`in` && it.type.equals("yellow",true)
            }?.time

            substitution.playerInRedCardMin = cards?.findLast {
                it.playerId == substitution.`in` && it.type.equals("red",true)
            }?.time

            substitution.playerOutYellowCardMin = cards?.findLast {
                it.playerId == substitution.out && it.type.equals("yellow",true)
            }?.time

            substitution.playerOutRedCardMin = cards?.findLast {
                it.playerId == substitution.out && it.type.equals("red",true)
            }?.time
        }
        return substitutions
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one side must
     * be mirrored on the other, or every later field is read from the wrong position.
     */
    class Creator : Parcelable.Creator<TeamLiveStats> {
        override fun createFromParcel(parcel: Parcel): TeamLiveStats {
            return TeamLiveStats(
                parcel.let {
                    // A flag of 0 means the list was null. Otherwise an element count follows, and
                    // each Card reads its own bytes.
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        val size = it.readInt()
                        val list = ArrayList<Card>(size)
                        for (i in 0 until size) {
                            list.add(Card.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.let {
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        val size = it.readInt()
                        val list = ArrayList<Goal>(size)
                        for (i in 0 until size) {
                            list.add(Goal.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.let {
                    // MatchStats is a single object, so no size follows the flag.
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        MatchStats.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.let {
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        val size = it.readInt()
                        val list = ArrayList<Substitution>(size)
                        for (i in 0 until size) {
                            list.add(Substitution.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.let {
                    // Each quarter map carries its own entry count, followed by that many
                    // key/value string pairs.
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        val size = it.readInt()
                        val list = ArrayList<Map<String,String>>(size)
                        for (i in 0 until size) {
                            val mapSize = it.readInt()
                            // mutableMapOf keeps insertion order, so entries come back in the
                            // order they were written.
                            val map = mutableMapOf<String, String>()
                            for (j in 0 until mapSize) {
                                map[parcel.readString()!!] = parcel.readString()!!
                            }
                            list.add(map)
                        }
                        list
                    }
                },
                parcel.let {
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        // The flag and the score are separate ints, which lets a missing total be
                        // told apart from a score of 0.
                        it.readInt()
                    }
                },
                parcel.let {
                    if(it.readInt() == 0)
                    {
                        null
                    }else{
                        val size = it.readInt()
                        val map = mutableMapOf<String, String>()
                        for (i in 0 until size) {
                            map[parcel.readString()!!] = parcel.readString()!!
                        }
                        map
                    }
                },
                parcel.let {
                    // The same flag format as the other fields, with the test written the other
                    // way round: nonzero means a list follows.
                    if(it.readInt()!=0){
                        val size = it.readInt()
                        val list = ArrayList<GameLeaderDto>(size)
                        for (i in 0 until size) {
                            list.add(GameLeaderDto.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                    else
                        null
                }
            )
        }

        override fun newArray(size: Int): Array<TeamLiveStats?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamLiveStats> = Creator()
    }

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // let is used without ?. so the null case reaches the block and is written as a single 0
        // flag.
        cards.let {
            if(it == null)
            {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (i in it) {
                    i.writeToParcel(dest, flags)
                }
            }
        }

        goals.let {
            if(it == null)
            {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (i in it) {
                    i.writeToParcel(dest, flags)
                }
            }
        }

        // Writes only the flag and the object, with no size, to match the reader.
        matchStats.let {
            if(it == null)
            {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }

        substitutions.let {
            if(it == null)
            {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (i in it) {
                    i.writeToParcel(dest, flags)
                }
            }
        }

        // For two quarter maps {"q1":"10"} and {"q2":"7"} this writes 1, 2, then 1, "q1", "10",
        // then 1, "q2", "7".
        scoreByQtr.let {
            if(it == null)
            {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for(map in it){
                    dest.writeInt(map.size)
                    for (entry in map.entries) {
                        dest.writeString(entry.key)
                        dest.writeString(entry.value)
                    }
                }
            }
        }

        // Writes 1 and then the score, so a total of 0 is encoded as 1, 0 and is not mistaken for
        // null.
        scoreTotal.let {
            if(it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        // Written as one map with a single size, not wrapped in a list the way scoreByQtr is.
        seasonStats.let {
            if(it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for(entry in it.entries){
                    dest.writeString(entry.key)
                    dest.writeString(entry.value)
                }
            }
        }

        // The last field written; anything added after it must also be read after leaders in
        // createFromParcel.
        leaders.let {
            if(it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                for(dto in it){
                    dto.writeToParcel(dest, flags)
                }
            }

        }

    }
}
