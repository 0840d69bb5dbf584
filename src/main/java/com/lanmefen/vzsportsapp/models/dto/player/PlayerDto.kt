/*
 * PlayerDto holds one player's profile as Gson reads it, taking either snake_case or camelCase
 * keys for most fields, and turns it into display strings for height, number and position,
 * birthplace, and date of birth with age. It also writes itself to an Android Parcel and reads
 * itself back by hand, so writeToParcel and CREATOR.createFromParcel must use the same field
 * order. toPlayerDataModel builds the PlayerDataModel from it, replacing nulls with empty strings
 * or zero and sorting the season stats.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.calculateAge
import com.lanmefen.vzsportsapp.extensions.capitalizeWords
import com.lanmefen.vzsportsapp.extensions.convertHeightFromInchesToFeetInches
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.reformatHeightInInches
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerSeasonStatsDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * Every field is nullable with a null default, so any key missing from the JSON leaves its field
 * null, and each formatter below must cope with null or blank input.
 */
data class PlayerDto(
    @SerializedName(value = "facebook_profile_url", alternate = ["facebookProfileUrl"]) val facebookProfileUrl: String? = null,
    @SerializedName(value = "first_name", alternate = ["firstName"]) val firstName: String? = null,
    @SerializedName(value = "height") val height: String? = null,
    @SerializedName(value = "instagram_profile_url", alternate = ["instragramProfileUrl"]) val instagramProfileUrl: String? = null,
    @SerializedName(value = "twitter_profile_url", alternate = ["twitterProfileUrl"]) val twitterProfileUrl: String? = null,
    @SerializedName(value = "last_name", alternate = ["lastName"]) val lastName: String? = null,
    @SerializedName(value = "league_player_id") val leaguePlayerId: String? = null,
    @SerializedName(value = "player_number", alternate = ["playerNumber"]) val playerNumber: String? = null,
    @SerializedName(value = "player_position") val playerPosition: String? = null,
    @SerializedName(value = "profile_id", alternate = ["playerId"]) val profileId: Int? = null,
    @SerializedName(value = "profile_image_path", alternate = ["profileImagePath"]) val profileImagePath: String? = null,
    @SerializedName(value = "profile_name", alternate = ["profileName"]) val profileName: String? = null,
    @SerializedName(value = "snapchat_profile_url") val snapchatProfileUrl: String? = null,
    @SerializedName(value = "sports_team_id", alternate = []) val sportsTeamId: String? = null,
    @SerializedName(value = "thumbnail_image_name_v2", alternate = ["thumbnailImageNameV2"]) val thumbnailImageNameV2: String? = null,
    @SerializedName(value = "weight") val weight: String? = null,
    @SerializedName(value = "years_of_experience") val yearsOfExperience: String? = null,
    @SerializedName(value = "profileBioDesc", alternate = ["profile_bio_desc"]) val profileBioDesc: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("gamePlayed") val gamePlayed: Int? = null,
    @SerializedName("goals") val goals: Int? = null,
    @SerializedName("assists") val assists: Int? = null,
    @SerializedName("playerSeasonStats") val playerSeasonStats: Map<String, PlayerSeasonStatsItemDto>? = null,
    @SerializedName("college") val college: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName(value = "player_position_description", alternate = ["playerPositionDescription"]) val playerPositionDescription: String? = null,

    ) : Parcelable {
    // Parsed again on every access from dob with the pattern yyyy-MM-dd; it is null when dob is
    // null, and otherwise it is whatever toDate returns for that pattern.
    private val date: Date?
        get() = dob?.toDate("yyyy-MM-dd")

    // Returns "" for a null or blank height. Otherwise it first tries the feet-and-inches
    // conversion and uses reformatHeightInInches only when that conversion gives null or blank.
    fun getHeightInInches(): String {
        if (height.isNullOrBlank()) return ""

        val heightInFeetInches = height.convertHeightFromInchesToFeetInches()
        return if (!heightInFeetInches.isNullOrBlank()) {
            heightInFeetInches
        } else {
            // fallback if conversion failed
            height.reformatHeightInInches()
        }
    }

    // Joins the player number, prefixed with "#", and a position with " | ", leaving out blank
    // parts. For example, number "9" with position "C" gives "#9 | C", a blank number gives "C",
    // and neither gives "". NHL uses the lowercased and word-capitalised
    // playerPositionDescription; every other sport, including a null sportType, uses
    // playerPosition as is.
    fun createNumberPositionLabel(sportType: SportType? = null): String {
        return if (sportType == SportType.NHL) {
            val components = mutableListOf<String>()

            playerNumber?.takeIf { it.isNotBlank() }?.let {
                components.add("#$it")
            }

            playerPositionDescription?.takeIf { it.isNotBlank() }?.let {
                components.add(it.lowercase().capitalizeWords())
            }

            components.joinToString(" | ")
        } else {
            val components = mutableListOf<String>()

            playerNumber?.takeIf { it.isNotBlank() }?.let {
                components.add("#$it")
            }

            playerPosition?.takeIf { it.isNotBlank() }?.let {
                components.add(it)
            }

            components.joinToString(" | ")
        }
    }

    // Drops a null or blank city or state before joining. For example, "Springfield" with state
    // "IL" gives "Springfield, IL", a blank state gives "Springfield", and both blank give "".
    fun getFormattedPlaceOfBirth(): String {
        return listOf(city, state).filter { !it.isNullOrBlank() }.joinToString(", ")
    }

    // Formats the parsed dob in the UTC time zone with the sport-specific pattern and appends the
    // age from calculateAge in parentheses. It returns "" when dob is missing, when the formatter
    // returns null, or when the formatter returns an empty string.
    fun getFormattedDobWithAge(): String {
        return date?.let {
            it.displayDateWith(
                dobDateFormat,
                TimeZone.getTimeZone("UTC")
            )?.let { dateStr ->
                if (dateStr.isNotEmpty()) {
                    "$dateStr (${it.calculateAge()})"
                } else ""
            }
        } ?: ""
    }

    // Read from the current app's sport each time it is used, so the pattern follows whichever
    // sport is active when formatting happens. For 2001-03-04, CFL gives "2001-03-04", NHL gives
    // "03.04.2001", and any other sport or no sport gives "3.4.2001".
    private val dobDateFormat: String
        get() = when (VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType) {
            SportType.CFL -> "yyyy-MM-dd"
            SportType.NHL -> "MM.dd.yyyy"
            else -> "M.d.yyyy"
        }

    override fun describeContents(): Int {
        return 0
    }

    // The writing order here is the reading contract for CREATOR. Each nullable Int is written as
    // a presence flag, 0 or 1, and the value follows only when the flag is 1.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facebookProfileUrl)
        parcel.writeString(firstName)
        parcel.writeString(height)
        parcel.writeString(instagramProfileUrl)
        parcel.writeString(twitterProfileUrl)
        parcel.writeString(lastName)
        parcel.writeString(leaguePlayerId)
        parcel.writeString(playerNumber)
        parcel.writeString(playerPosition)
        if (profileId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profileId)
        }
        parcel.writeString(profileImagePath)
        parcel.writeString(profileName)
        parcel.writeString(snapchatProfileUrl)
        parcel.writeString(sportsTeamId)
        parcel.writeString(thumbnailImageNameV2)
        parcel.writeString(weight)
        parcel.writeString(yearsOfExperience)
        parcel.writeString(profileBioDesc)
        parcel.writeString(dob)

        if (gamePlayed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gamePlayed)
        }
        if (goals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(goals)
        }
        if (assists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assists)
        }

        // Write playerSeasonStats map
        if (playerSeasonStats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entry count comes before the entries so the reader knows how many key and value
            // pairs to read. Each value writes its own fields, so its layout must match
            // PlayerSeasonStatsItemDto.createFromParcel.
            parcel.writeInt(playerSeasonStats.size)
            for ((key, value) in playerSeasonStats) {
                parcel.writeString(key)
                value.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(college)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(nickname)
        parcel.writeString(playerPositionDescription)
    }

    // Reads the fields in exactly the order writeToParcel wrote them; reading out of order shifts
    // every later field.
    companion object CREATOR : Parcelable.Creator<PlayerDto> {
        override fun createFromParcel(parcel: Parcel): PlayerDto {
            val facebookProfileUrl = parcel.readString()
            val firstName = parcel.readString()
            val height = parcel.readString()
            val instagramProfileUrl = parcel.readString()
            val twitterProfileUrl = parcel.readString()
            val lastName = parcel.readString()
            val leaguePlayerId = parcel.readString()
            val playerNumber = parcel.readString()
            val playerPosition = parcel.readString()
            // The flag is read first. The value Int is read only when the flag is nonzero, which
            // matches the writer skipping the value for null.
            val profileId = if (parcel.readInt() == 0) null else parcel.readInt()
            val profileImagePath = parcel.readString()
            val profileName = parcel.readString()
            val snapchatProfileUrl = parcel.readString()
            val sportsTeamId = parcel.readString()
            val thumbnailImageNameV2 = parcel.readString()
            val weight = parcel.readString()
            val yearsOfExperience = parcel.readString()
            val profileBioDesc = parcel.readString()
            val dob = parcel.readString()
            val gamePlayed = if (parcel.readInt() == 0) null else parcel.readInt()
            val goals = if (parcel.readInt() == 0) null else parcel.readInt()
            val assists = if (parcel.readInt() == 0) null else parcel.readInt()

            // Read playerSeasonStats map
            val playerSeasonStats = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written, which is the
                // order in which the writer iterated the map. Its initial capacity is set to the
                // written count.
                val map = LinkedHashMap<String, PlayerSeasonStatsItemDto>(size)
                repeat(size) {
                    // Throws if the parcel yields a null key at this point.
                    val key = parcel.readString()!!
                    val value = PlayerSeasonStatsItemDto.createFromParcel(parcel)
                    map[key] = value
                }
                map
            }

            val college = parcel.readString()
            val city = parcel.readString()
            val state = parcel.readString()
            val nickname = parcel.readString()
            val playerPositionDescription = parcel.readString()

            // The arguments are positional, so they must stay in the primary constructor's
            // parameter order.
            return PlayerDto(
                facebookProfileUrl,
                firstName,
                height,
                instagramProfileUrl,
                twitterProfileUrl,
                lastName,
                leaguePlayerId,
                playerNumber,
                playerPosition,
                profileId,
                profileImagePath,
                profileName,
                snapchatProfileUrl,
                sportsTeamId,
                thumbnailImageNameV2,
                weight,
                yearsOfExperience,
                profileBioDesc,
                dob,
                gamePlayed,
                goals,
                assists,
                playerSeasonStats,
                college,
                city,
                state,
                nickname,
                playerPositionDescription
            )
        }

        /**
         * Supplies a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<PlayerDto?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Convert Dto to PlayerDataModel
 */
fun PlayerDto.toPlayerDataModel(
    sportType: SportType? = null,
    usePositionShortcut: Boolean = true,
    index: Int? = null,
): PlayerDataModel {

    // An entry with both year and club null or blank is flagged as a total. The entries are then
    // sorted by year from newest to oldest; a year that is not an integer, such as a total's,
    // counts as null and sorts last. For example, years 2022, total, 2023 become 2023, 2022,
    // total, and a null map gives an empty list.
    val groupsPlayerSeasonStats: List<PlayerSeasonStatsDataModel> =
        this.playerSeasonStats?.values?.map { dto ->
            val isTotal = dto.year.isNullOrBlank() && dto.club.isNullOrBlank()
            dto.toPlayerSeasonStatsDataModel(isTotal)
        }?.sortedByDescending { it.year.toIntOrNull() }?.toList() ?: emptyList()

    // The name is the nickname when it is not blank, otherwise profileName, otherwise "". With
    // usePositionShortcut set, position is playerPosition; otherwise it is the word-capitalised
    // description. Missing counts become 0, and the label uses sportType while the date of birth
    // uses the app's current sport.
    return PlayerDataModel(
        id = this.profileId?.toString() ?: "",
        name = this.nickname.takeUnless { it.isNullOrBlank() } ?: this.profileName ?: "",
        position = (if (usePositionShortcut) this.playerPosition else this.playerPositionDescription?.capitalizeWords())
            ?: "",
        number = this.playerNumber ?: "",
        image = this.thumbnailImageNameV2 ?: "",
        heightInInches = this.getHeightInInches(),
        playerSeasonStats = groupsPlayerSeasonStats,
        dateOfBirthFormatted = this.getFormattedDobWithAge(),
        instagramUrl = this.instagramProfileUrl?.let {
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        twitterUrl = this.twitterProfileUrl?.let {
            // Same prefix rule as for instagramUrl, applied to the twitter profile URL.
            if (it.isNotEmpty() && !it.startsWith("http")) "https://$it" else it
        },
        bio = this.profileBioDesc,
        numberPositionLabel = this.createNumberPositionLabel(sportType),

        weightInPounds = this.weight ?: "",
        school = this.college ?: "",
        placeOfBirth = this.getFormattedPlaceOfBirth(),
        games = this.gamePlayed ?: 0,
        goal = this.goals ?: 0,
        assists = this.assists ?: 0,
        leaguePlayerId = this.leaguePlayerId ?: "",
        orderIndex = index,
    )
}
