/*
 * Converts NHL game-detail DTOs into the UI models of the game details screen: venue and start
 * time, shot markers for the rink, current-game and season team stat comparisons, box-score
 * tables, and the scoring and penalty rows of the live events view. Each function reads its DTO
 * and returns new objects, putting "-" or empty text in place of missing values so that rows and
 * tables keep their shape. The live events path runs toNhlLiveScoreEventsRow, which appends the
 * scoring section and then the penalty section. Both sections label periods through
 * formatToPeriod, and penalty rows reuse toNhlGameEventDataModel. The private lists of lower-case
 * event types drive shot filtering, made-shot flags and goal detection.
 */
package com.lanmefen.vzsportsapp.models.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlPeriodType
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.toNhlPeriod
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayersDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events.NhlGameEventDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events.NhlGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats.NhlGameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlGameInfoDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsEntry
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxPlayerStats
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.NhlLiveEventRowData
import com.lanmefen.vzsportsapp.utils.PlayerUtils
import com.lanmefen.vzsportsframework.R
import kotlin.time.Duration

/**
 * Lower-case event types whose shots count as made. Each entry is also in filterValues, so a made
 * shot is never filtered out before isMade is read.
 */
private val madeValues = listOf(
    "goal",
    "shootoutgoal",
    "emptynetgoal",
)


/**
 * Lower-case event types kept as rink markers in getShots. The event type is lower-cased before
 * the check, so "Goal" and "GOAL" both match.
 */
private val filterValues = listOf(
    "goal",
    "shotmissed",
    "shootoutgoal",
    "shootoutshotmissed",
    "emptynetgoal",
)

/**
 * Maps the NHL API game information data transfer object to the application's internal representation.
 *
 * This function extracts specific details such as the date/time, city, and venue from the DTO fields
 * using regular expressions.
 *
 * @return A [GameInfoData] object containing the formatted information.
 */
fun NhlGameInfoDto.toGameInfoData(): GameInfoData {
    // Splits the location at its first comma: group 1 is everything before it and group 2
    // everything after. For "Toronto, Main Arena" the city becomes "TORONTO" and the venue becomes
    // "Main Arena" after trimming. With no comma the regex does not match, replace returns the
    // text unchanged, and both fields get the whole location. A null location yields "" for both.
    val regex = "^([^,]*),(.*)$".toRegex()
    return GameInfoData(
        dateTime = this.startDate?.let {
            // A null start date gives an empty dateTime rather than a formatted placeholder.
            it.displayDateWith("h:mm a '-' MMMM d, yyyy")
        } ?: "",
        stadiumLocation = this.location?.replace(regex, "$1")?.uppercase() ?: "",
        stadiumName = this.location?.replace(regex, "$2")?.trim() ?: "",
    )
}

/**
 * Processes the shot data for an NHL game, filtering for shot events and mapping them to domain models.
 *
 * @param colorMap A map of lowercase team abbreviations to their colors, used for styling shot markers.
 * @param homeTeamAbbrev The abbreviation of the home team, used to flag shots taken by the home team.
 * @return A list of [NhlGameShotDataModel] representing the shots during the game.
 */
fun NhlShotsResponseDto.getShots(
    colorMap: Map<String, Color>,
    homeTeamAbbrev: String,
): List<NhlGameShotDataModel> {
    // Collects markers from every period in the order shots iterates them. The coordinate filter
    // runs once, after all periods are mapped.
    val listOfShots = mutableListOf<NhlGameShotDataModel>()

    // Each entry pairs a period with that period's raw events, and the period becomes qNumber on
    // every marker built from it. Inside the loop, the local shots below hides the receiver's
    // shots property.
    shots.forEach { (period, shotsForPeriod) ->
        // Filter the events to only include shots and misses so we don't pollute the hockey rink with other events.
        val shots = shotsForPeriod.filter {
            it.et?.lowercase() in filterValues
        }
        // A missing coordinate defaults to -1 so that the final filter can drop it. Team matching
        // ignores case: the color is looked up with the lower-cased abbreviation and falls back to
        // Color.Transparent, and a null team abbreviation never marks a home-team event. Null
        // player ids are dropped, and a null players list gives an empty list.
        listOfShots += shots.map { shot ->
            NhlGameShotDataModel(
                playersId = shot.players?.mapNotNull { it?.pid } ?: emptyList(),
                x = shot.x ?: -1,
                y = shot.y ?: -1,
                teamAbbr = shot.t.orEmpty(),
                type = shot.et.orEmpty(),
                isHomeTeamEvent =  shot.t.equals(homeTeamAbbrev, true),
                qNumber = period,
                color = colorMap.getOrDefault(shot.t?.lowercase().orEmpty(), Color.Transparent),
                isMade = shot.et?.lowercase() in madeValues,
            )
        }
    }

    // Drops any marker with a negative x or y, which includes every shot that had a missing
    // coordinate. A coordinate of exactly 0 is kept.
    return listOfShots.filter { it.x >= 0 && it.y >= 0 }
}

/**
 * Generates the team statistics of the current game for display in the game details view.
 *
 * @param team1Logo The logo URL or resource identifier for the first team.
 * @param team2Logo The logo URL or resource identifier for the second team.
 * @return A [VstSeasonStatsData] object populated from this DTO, with "-" for missing values.
 */
fun NhlGameTeamStatsDto.toGameStats(
    team1Logo: String,
    team2Logo: String,
): VstSeasonStatsData {

    // The visiting team fills the team1 column and the home team fills team2. Each part of the
    // record falls back to "-" on its own. For example, a present team with wins and losses of 10
    // and 5 but no overtime losses reads "10-5--". Only a null team collapses the whole record to
    // "-".
    val visitTeamWins = visitTeam?.stats?.get("wins")?.useWholeNumberAsString() ?: "-"
    val visitTeamLosses = visitTeam?.stats?.get("losses")?.useWholeNumberAsString() ?: "-"
    val visitTeamOLosses =
        visitTeam?.stats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"
    val visitTeamRecord = if (visitTeam == null) "-" else "$visitTeamWins-$visitTeamLosses-$visitTeamOLosses"


    val homeTeamWins = homeTeam?.stats?.get("wins")?.useWholeNumberAsString() ?: "-"
    val homeTeamLosses = homeTeam?.stats?.get("losses")?.useWholeNumberAsString() ?: "-"
    val homeTeamOLosses =
        homeTeam?.stats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"

    // A null home team gives "-" for the record, even though each part above would already be "-".
    val homeTeamRecord =
        if (homeTeam == null) "-" else "$homeTeamWins-$homeTeamLosses-$homeTeamOLosses"
    // Rows appear in insertion order, and each row pairs the visiting value with the home value
    // under one label.
    val stats = mutableListOf<VstSeasonStatsEntry>()

    // Every entry uses the same chain: read the key, round to one decimal place, render, and fall
    // back to "-" when the key is missing or the rendered text is blank.
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("shots")?.round(1)?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHOTS",
            team2Value = homeTeam?.stats?.get("shots")?.round(1)?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("penaltyMinutes")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "PENALTY MINUTES",
            team2Value = homeTeam?.stats?.get("penaltyMinutes")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("powerPlayGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "POWER PLAY GOALS",
            team2Value = homeTeam?.stats?.get("powerPlayGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    // Percentages are multiplied by 100 before rounding, so a stored 0.253 becomes 25.3 before it
    // is rendered.
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("powerPlayPercentage")?.times(100)?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "POWER PLAY PERCENTAGE",
            team2Value = homeTeam?.stats?.get("powerPlayPercentage")?.times(100)?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("penaltyKillPercentage")?.times(100)?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "PENALTY KILL PERCENTAGE",
            team2Value = homeTeam?.stats?.get("penaltyKillPercentage")?.times(100)?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    // Counts such as short-handed goals and hits go through the same round-and-render chain as
    // averages, so every row is formatted the same way.
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("shortHandedGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHORT HANDED GOALS",
            team2Value = homeTeam?.stats?.get("shortHandedGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )

    // Unlike the power play and penalty kill rows, the faceoff value is not scaled by 100. It is
    // shown in whatever scale it arrives in.
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("faceoffPercentage")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "FACEOFF PERCENTAGE",
            team2Value = homeTeam?.stats?.get("faceoffPercentage")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = visitTeam?.stats?.get("hits")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "HITS",
            team2Value = homeTeam?.stats?.get("hits")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )


    // The two records fill the header stat slots. headerRes marks this as the game stats card,
    // while the season mapper below uses vst_team_stats.
    return VstSeasonStatsData(
        team1LogoUrl = team1Logo,
        team2LogoUrl = team2Logo,
        team1Stat = visitTeamRecord,
        team2Stat = homeTeamRecord,
        stats = stats,
        headerRes = R.string.vst_game_stats,
    )
}

/**
 * Maps season team game statistics from the DTO to a displayable [VstSeasonStatsData] object.
 *
 * @param isHomeGame When true the opponent team is shown first, otherwise the team is shown first.
 * @param team1Logo The logo URL or resource identifier for the first team.
 * @param team2Logo The logo URL or resource identifier for the second team.
 * @return A [VstSeasonStatsData] object containing season records and aggregated statistics.
 */
fun NhlSeasonGameTeamStatsDto.toGameStats(
    isHomeGame: Boolean,
    team1Logo: String,
    team2Logo: String,
): VstSeasonStatsData {
    // With isHomeGame true, the opponent goes into team1 and this team into team2; otherwise the
    // order is reversed. Logos are not swapped here, so callers must pass team1Logo and team2Logo
    // in the same order this choice produces.
    val team1Data = if (isHomeGame) opponentTeam else team
    val team2Data = if (!isHomeGame) opponentTeam else team


    // Season records are read from seasonStats, not from the per-game stats map, using the same
    // wins, losses and overTimeLosses keys.
    val team1Wins = team1Data?.seasonStats?.get("wins")?.useWholeNumberAsString() ?: "-"
    val team1Losses = team1Data?.seasonStats?.get("losses")?.useWholeNumberAsString() ?: "-"
    val team1OLosses =
        team1Data?.seasonStats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"


    // As in the game stats mapper, a null side gives "-" for the whole record, while a missing
    // single key leaves "-" in its slot of the wins-losses-overtime string.
    val team1Recod = if (team1Data == null) "-" else "$team1Wins-$team1Losses-$team1OLosses"

    val team2Wins = team2Data?.seasonStats?.get("wins")?.useWholeNumberAsString() ?: "-"
    val team2Losses = team2Data?.seasonStats?.get("losses")?.useWholeNumberAsString() ?: "-"
    val team2OLosses =
        team2Data?.seasonStats?.get("overTimeLosses")?.useWholeNumberAsString() ?: "-"

    val team2Record = if (team2Data == null) "-" else "$team2Wins-$team2Losses-$team2OLosses"

    // Per-game averages are rounded to one decimal place, so 3.14 goals per game becomes 3.1
    // before it is rendered.
    val stats = mutableListOf<VstSeasonStatsEntry>()
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("goalsPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "GOALS FOR PER GAME",
            team2Value = team2Data?.seasonStats?.get("goalsPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("goalsAgainstPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "GOALS AGAINST PER GAME",
            team2Value = team2Data?.seasonStats?.get("goalsAgainstPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("shotsPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHOTS PER GAME",
            team2Value = team2Data?.seasonStats?.get("shotsPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("shotsAgainstPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHOTS AGAINST PER GAME",
            team2Value = team2Data?.seasonStats?.get("shotsAgainstPerGame")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("penaltyMinutes")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "PENALTY MINUTES",
            team2Value = team2Data?.seasonStats?.get("penaltyMinutes")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    // Season percentages are also scaled by 100 before rounding, so 0.218 becomes 21.8.
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("powerPlayPercentage")?.times(100)
                ?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "POWER PLAY PERCENTAGE",
            team2Value = team2Data?.seasonStats?.get("powerPlayPercentage")?.times(100)
                ?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )
    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("penaltyKillPercentage")?.times(100)
                ?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "PENALTY KILL PERCENTAGE",
            team2Value = team2Data?.seasonStats?.get("penaltyKillPercentage")?.times(100)
                ?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )

    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("shortHandedGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHORT HANDED GOALS",
            team2Value = team2Data?.seasonStats?.get("shortHandedGoals")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )

    stats.add(
        VstSeasonStatsEntry(
            team1Value = team1Data?.seasonStats?.get("shortHandedGoalsAgainst")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
            name = "SHORT HANDED GOALS AGAINST",
            team2Value = team2Data?.seasonStats?.get("shortHandedGoalsAgainst")?.round(1)
                ?.useWholeNumberAsString()
                .takeIf { !it.isNullOrBlank() } ?: "-",
        ),
    )

    // headerRes vst_team_stats tells this season card apart from the game card built above.
    return VstSeasonStatsData(
        team1LogoUrl = team1Logo,
        team2LogoUrl = team2Logo,
        team1Stat = team1Recod,
        team2Stat = team2Record,
        stats = stats,
        headerRes = R.string.vst_team_stats,
    )
}

/**
 * Converts a [NhlGameEventDto] to an [NhlGameEventDataModel], applying game timing data
 * and mapping internal boolean flags.
 *
 * This function determines the "isPenalty" status based on the penalty flag and the presence
 * of a penalty type, and the "isGoal" status by checking the event type.
 *
 * @param periodDuration The period [Duration] passed on to the model.
 * @param offset The clock offset [Duration] passed on to the model.
 * @param periodType The [NhlPeriodType] of the period the event occurred in, if known.
 *
 * @return A [NhlGameEventDataModel] representing the detailed game event.
 */
fun NhlGameEventDto.toNhlGameEventDataModel(
    periodDuration: Duration,
    offset: Duration,
    periodType: NhlPeriodType?,
): NhlGameEventDataModel {
    // An event counts as a penalty only when the flag is true and penaltyType contains
    // non-whitespace text. A null flag counts as false.
    val isPenalty = this.isPenalty == true && !this.penaltyType.isNullOrBlank()
    // goalValues is compared ignoring case, so "EmptyNetGoal" matches. It is a wider set than
    // madeValues, adding awarded, own and penalty goals. A null event type matches nothing.
    val isGoal = goalValues.any { it.equals(this.eventType, true) }
    // Missing scores, period and id default to 0 and missing text fields to "", so a zero period
    // or id cannot be told apart from a missing one. teamLogo fills both teamLogoUrl and teamLogo,
    // and duration is passed through unchanged.
    return NhlGameEventDataModel(
        teamLogoUrl = this.teamLogo ?: "",
        description = this.description ?: "",
        timeString = this.clock ?: "",
        isPenalty = isPenalty,
        isGoal = isGoal,
        homeScore = this.homeTeamScore ?: 0,
        visitorScore = this.visitorTeamScore ?: 0,
        period = this.period ?: 0,
        id = this.event ?: 0,
        teamLogo = this.teamLogo ?: "",
        duration = this.duration,
        periodDuration = periodDuration,
        offset = offset,
        periodType = periodType,
    )
}

// Values to check for Goal.
private val goalValues = listOf(
    "goal",
    "awardedgoal",
    "emptynetgoal",
    "owngoal",
    "penaltygoal",
    "shootoutgoal",
)


/**
 * Converts a [NhlBoxScorePlayersDto] (raw NHL API box score data) into a list of
 * [NhlBoxScoreTableData] to be used by the UI layer.
 * It organizes players into categories: Forwards, Defensemen, and Goalies.
 *
 * The conversion includes:
 * - Formatting player names (e.g., first initial and last name).
 * - Extracting and formatting statistics (Goals, Assists, Plus/Minus, etc.).
 * - Applying a border and a fixed column width to the goalies table.
 *
 * @return A list of [NhlBoxScoreTableData] containing formatted rows and headers.
 */
fun NhlBoxScorePlayersDto.toNhlBoxScoreTableList(): List<NhlBoxScoreTableData> {
    // A table is added only for a non-empty group, in the order forwards, defensemen, goalies. The
    // list therefore holds zero to three tables, and a table's index does not identify its group.
    val returnList = mutableListOf<NhlBoxScoreTableData>()
    if (!this.forwardPlayers.isNullOrEmpty()) {
        // This header order must match the nine stat strings built for each player below. Adding
        // or moving a column means changing both lists.
        val headers = listOf(
                R.string.vst_g,
                R.string.vst_a,
                R.string.vst_p,
                R.string.vst_plus_minus,
                R.string.vst_pim,
                R.string.vst_ppg,
                R.string.vst_ppa,
                R.string.vst_sog,
                R.string.vst_h,
            )
        // Each missing stat becomes "-". Plus/minus gets a "+" only when positive: 2 shows "+2", 0
        // shows "0", and -1 keeps its own sign as "-1".
        returnList += NhlBoxScoreTableData(
            tableNameRes = R.string.vst_forwards,
            statsNameResList = headers,
            stats = this.forwardPlayers.map { forward ->
                NhlBoxPlayerStats(
                    number = forward.jersey ?: "",
                    playerName = PlayerUtils.formatFullNameToShort(
                        forward.firstName,
                        forward.lastName,
                    ),
                    stats = listOf(
                        forward.stats?.goals?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.assists?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.points?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.plusMinus?.let { if (it > 0) "+$it" else "$it" }.let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.penaltyMinutes?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.powerPlayGoals?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.powerPlayAssists?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.shotsOnGoal?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        forward.stats?.hits?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                    ),
                )
            },
        )
    }
    // Same columns and formatting as the forwards table, so a change to one table usually needs
    // the same change here.
    if (!this.defensePlayers.isNullOrEmpty()) {
        val headers = listOf(
                R.string.vst_g,
                R.string.vst_a,
                R.string.vst_p,
                R.string.vst_plus_minus,
                R.string.vst_pim,
                R.string.vst_ppg,
                R.string.vst_ppa,
                R.string.vst_sog,
                R.string.vst_h,
            )
        returnList += NhlBoxScoreTableData(
            tableNameRes = R.string.vst_defensemen,
            statsNameResList = headers,
            stats = this.defensePlayers.map { defense ->
                NhlBoxPlayerStats(
                    number = defense.jersey ?: "",
                    playerName = PlayerUtils.formatFullNameToShort(
                        defense.firstName,
                        defense.lastName,
                    ),
                    stats = listOf(
                        defense.stats?.goals?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.assists?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.points?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.plusMinus?.let { if (it > 0) "+$it" else "$it" }.let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.penaltyMinutes?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.powerPlayGoals?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.powerPlayAssists?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.shotsOnGoal?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        defense.stats?.hits?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                    ),
                )
            },
        )
    }
    // Goalies get three columns, and the first cell combines two stats.
    if (!this.goaliePlayers.isNullOrEmpty()) {
        val headers = listOf(
                R.string.vst_save_shots,
                R.string.vst_g,
                R.string.vst_svp,
            )
        // forceSize and an 80 dp minimum cell width give the goalie table fixed, wider columns to
        // fit the combined saves-shots text.
        returnList += NhlBoxScoreTableData(
            tableNameRes = R.string.vst_goalies,
            forceSize = true,
            minStatsCellWith = 80.dp,
            statsNameResList = headers,
            stats = this.goaliePlayers.map { goalie ->
                NhlBoxPlayerStats(
                    number = goalie.jersey ?: "",
                    playerName = PlayerUtils.formatFullNameToShort(
                        goalie.firstName,
                        goalie.lastName,
                    ),
                    stats = listOf(
                        goalie.let { player ->
                            val saves = player.stats?.saves?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" }
                            // Saves and shots each fall back to "-" on their own. For example, 23
                            // saves on 25 shots reads "23-25", and missing saves reads "--25". The
                            // save percentage below loses its leading zero, so 0.92 shows as
                            // ".92".
                            val shots = player.stats?.shots?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" }

                            "$saves-$shots"
                        },
                        goalie.stats?.goalAgainst?.toString().let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                        goalie.stats?.savePercentage?.toString()?.replace("0.", ".").let { it.takeIf { !it.isNullOrBlank() } ?: "-" },
                    ),
                )
            },
        )
    }
    return returnList
}

/**
 * Builds the scoring and penalty rows of the live events view.
 */
internal fun NhlGameEventsResponseDto.toNhlLiveScoreEventsRow(
    quarterCount: Int,
    hasShootout: Boolean,
): List<NhlLiveEventRowData> {
    // Scoring rows come first and penalty rows follow. Each section opens with a header that has
    // the same 48 dp top margin.
    val returnList = mutableListOf<NhlLiveEventRowData>()
    val sectionTopPadding = 48
    returnList += generateScoringSection(hasShootout, quarterCount, sectionTopPadding.dp)
    returnList += generatePenaltySection(hasShootout, quarterCount, sectionTopPadding.dp)
    return returnList
}

/**
 * Generates the list of scoring events, grouped by period.
 */
internal fun NhlGameEventsResponseDto.generateScoringSection(
    hasShootout: Boolean,
    quarterCount: Int,
    marginTop: Dp,
): List<NhlLiveEventRowData> {

    val scoringSection = mutableListOf<NhlLiveEventRowData>()
    // The section header is added before any period subheader, so with a quarterCount of 0 the
    // section holds only the header.
    scoringSection += NhlLiveEventRowData.Header(
        stringRes = R.string.vst_scoring,
        marginTop = marginTop,
    )
    // With a shootout, the scoring section stops at period 4. For quarterCount 5, it lists periods
    // 1 to 4 and the shootout gets no scoring subsection. Without a shootout, every period is
    // listed.
    val actualQuarterCount = if (hasShootout) {
        minOf(quarterCount, 4)
    } else {
        quarterCount
    }
    // index is the zero-based position in periods, while the label passed to formatToPeriod uses
    // index + 1.
    for (index in 0 until actualQuarterCount) {
        // Add a subheader for the period.
        scoringSection += NhlLiveEventRowData.Quarter(
            name = formatToPeriod(
                index + 1,
                hasShootout,
            ),
        )
        // A missing period at this index, a null scoring list or an empty one each produce a
        // single "no goals" row. Row shading restarts in every period, and the first goal of each
        // period is shaded because its index is even.
        val scoringEvent = this.periods?.getOrNull(index)?.scoring
        if (scoringEvent.isNullOrEmpty()) {
            scoringSection += NhlLiveEventRowData.NoData(stringRes = R.string.vst_no_goals)
        }
        else {
            // Create a row for each score event.
            scoringSection += scoringEvent.mapIndexed { iIndex, event ->
                NhlLiveEventRowData.ScoreEvent(
                    useBgColor = iIndex % 2 == 0,
                    imageUrl = event.teamLogo ?: "",
                    scorerName = event.playerNames?.firstOrNull()?.playerName.orEmpty(),
                    clock = event.clock ?: "",
                    scoreResult = event.score ?: "",
                    assistant = event.playerAssists?.map { it.playerName }?.joinToString(", ")
                        ?: "",
                    stat = event.goalType ?: "",
                )
            }
        }
    }
    return scoringSection
}

/**
 * Generates the list of penalty events, grouped by period
 */
internal fun NhlGameEventsResponseDto.generatePenaltySection(
    hasShootout: Boolean,
    quarterCount: Int,
    marginTop: Dp,
): List<NhlLiveEventRowData> {

    val penaltySection = mutableListOf<NhlLiveEventRowData>()
    // As in scoring, the header comes first, so the section is never empty.
    penaltySection += NhlLiveEventRowData.Header(
        stringRes = R.string.vst_penalties,
        marginTop = marginTop,
    )
    // Unlike scoring, this loop uses the full quarterCount, so with a shootout the fifth period
    // gets its own "SHOOTOUT" subsection here.
    for (index in 0 until quarterCount) {
        penaltySection += NhlLiveEventRowData.Quarter(
            name = formatToPeriod(
                index + 1,
                hasShootout,
            ),
        )

        // Keeps plays flagged as penalties that have a non-empty type and lists them in reverse of
        // their stored order. A null periods list, a missing period or null plays falls through to
        // the run block. An empty result adds the same "no penalties" row, so both cases look the
        // same on screen.
        this.periods?.getOrNull(index)?.plays
            ?.filter { it.isPenalty == true && !it.penaltyType.isNullOrEmpty() }
            ?.reversed()
            ?.let { penaltyEvents ->
                if (penaltyEvents.isEmpty()) {
                    penaltySection += NhlLiveEventRowData.NoData(stringRes = R.string.vst_no_penalties)
                }
                else {
                    // Create a row for each penalty event.
                    penaltySection += penaltyEvents.mapIndexed { iIndex, event ->
                        val periodType = this.periods?.getOrNull(index)?.type?.toNhlPeriod()

                        // Zero period duration and zero offset are passed. periodType comes from
                        // this period's type and is null when the type is missing or toNhlPeriod
                        // returns null.
                        val gameEvent = event.toNhlGameEventDataModel(
                            periodDuration = Duration.ZERO,
                            offset = Duration.ZERO,
                            periodType = periodType,
                        )

                        // Shading alternates within each period, and the first penalty listed is
                        // shaded, as in scoring.
                        NhlLiveEventRowData.RegularEvent(
                            data = gameEvent,
                            useBgColor = iIndex % 2 == 0,
                        )
                    }
                }
            }
            ?: run { penaltySection += NhlLiveEventRowData.NoData(stringRes = R.string.vst_no_penalties) }
    }
    return penaltySection
}
/**
 * Formats a period number and shootout context into a readable string.
 *
 * @param period The period number (1-based).
 * @param hasShootout Whether the game has a shootout (periods after the 4th are shown as the shootout).
 * @return A readable string such as "1ST PERIOD", "OVERTIME", or "SHOOTOUT".
 */
private fun formatToPeriod(period: Int, hasShootout: Boolean): String {
    // Periods 1 to 3 are regular periods, and period 4 is always OVERTIME, with or without a
    // shootout. Past 4, a shootout game shows SHOOTOUT for every period. Otherwise numbering
    // restarts from the overtimes, so period 5 gives the ordinal of 2 followed by OVERTIME. Any
    // value below 4, including 0, takes the first branch; the callers here pass index + 1, so they
    // start at 1.
    return when {
        period < 4 -> "${period.toOrdinal().uppercase()} PERIOD"
        hasShootout && period == 4 -> "OVERTIME"
        !hasShootout && period == 4 -> "OVERTIME"
        hasShootout -> "SHOOTOUT"
        else -> "${(period - 3).toOrdinal().uppercase()} OVERTIME"
    }
}
