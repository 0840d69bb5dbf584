/*
 * Converts a live game stats response and a team's player stats DTO into the UI models of the game
 * details screen: the box score, the season comparison, the date and venue line, the driver event
 * groups and the per-category player tables. Each function is a standalone extension with no
 * shared state, so they can be called in any order. Every nullable input falls back to an empty
 * string, an empty collection or "-", so the views always receive non-null text. The away team
 * always fills the team1 slots and the home team fills the team2 slots.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GamePlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.cflGameStats.StatsTeamDto
import com.lanmefen.vzsportsapp.models.dto.game.GamePlayerStatsDto
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreEntry
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsEntry
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.GamePlayerStatsState
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.PlayerStatsTableConfiguration
import com.lanmefen.vzsportsapp.utils.PlayerUtils

/**
 * Builds the box score by merging each team's scoreByQtr list of maps into one map keyed by
 * quarter number, then producing one entry per quarter plus a total. When the same quarter key
 * appears in more than one map, associate keeps the last value. Example: away has keys "1" to "5"
 * and home has "1" to "4", so maxQuarter is 5, the fifth entry is labelled "OT", and home shows
 * "0" there because away has a score for that quarter.
 */
fun GameStatsResponse.toBoxScoreDataModel(): BoxScoreDataModel {
    val awayStats = liveStats?.away
    val homeStats = liveStats?.home

    // Build a map of quarter -> score for away team; keys that are not plain numbers map to null
    val awayScoreMap = awayStats?.scoreByQtr
        ?.flatMap { it.entries }
        ?.associate { it.key.toIntOrNull() to it.value }
        ?: emptyMap()

    // Build a map of quarter -> score for home team
    val homeScoreMap = homeStats?.scoreByQtr
        ?.flatMap { it.entries }
        ?.associate { it.key.toIntOrNull() to it.value }
        ?: emptyMap()

    // Determine max quarter from data (at least 4)
    val maxQuarter = maxOf(
        awayScoreMap.keys.maxOfOrNull { it ?: 0 } ?: 0,
        homeScoreMap.keys.maxOfOrNull { it ?: 0 } ?: 0
    ).coerceAtLeast(4)

    // Create score entries for each quarter
    val scoreEntries = mutableListOf<BoxScoreEntry>()

    // Every quarter from 5 upward gets the label "OT", so two overtime periods produce two columns
    // both labelled "OT". A null key from a non-numeric quarter string counts as 0 when finding
    // the maximum, and the loop never reads it, so that score is dropped.
    for (quarter in 1..maxQuarter) {
        val quarterLabel = if (quarter < 5) quarter.toString() else "OT"
        // A missing score shows "0" when the other team has a score for that quarter, otherwise stays empty
        val awayScore = awayScoreMap[quarter] ?: if (awayScoreMap[quarter].isNullOrBlank() && homeScoreMap[quarter].isNullOrBlank()) "" else "0"
        // This mirrors the away rule. Keeping the two cells symmetric means a quarter is either
        // fully blank or shows a number on both sides.
        val homeScore = homeScoreMap[quarter] ?: if (awayScoreMap[quarter].isNullOrBlank() && homeScoreMap[quarter].isNullOrBlank()) "" else "0"
        scoreEntries.add(BoxScoreEntry(quarterLabel, awayScore, homeScore))
    }

    // Add Total entry
    val awayTotal = awayStats?.scoreTotal?.toString() ?: ""
    // scoreTotal is turned into text with toString, and a missing team or total gives "". The same
    // strings are reused for the header scores below, so the header and the "T" column always
    // match.
    val homeTotal = homeStats?.scoreTotal?.toString() ?: ""
    // The total entry is always last, so scores holds maxQuarter + 1 entries and never fewer than
    // five.
    scoreEntries.add(BoxScoreEntry("T", awayTotal, homeTotal))

    // The team1 fields come from the away team and the team2 fields from the home team, in the
    // same order as the away and home columns of each entry.
    return BoxScoreDataModel(
        team1Name = awayTeam?.teamName ?: "",
        team1Logo = awayTeam?.logo ?: "",
        team1Score = awayTotal,
        team2Name = homeTeam?.teamName ?: "",
        team2Logo = homeTeam?.logo ?: "",
        team2Score = homeTotal,
        scores = scoreEntries
    )
}

/**
 * Produces five season comparison rows in a fixed order by looking up fixed keys in each team's
 * seasonStats map. A missing map or a missing key gives "" for that side only, so all five rows
 * are always present even when no season data exists.
 */
fun GameStatsResponse.toCflGameSeasonStats(): VstSeasonStatsData {
    val awaySeason = liveStats?.away?.seasonStats ?: emptyMap()
    val homeSeason = liveStats?.home?.seasonStats ?: emptyMap()

    return VstSeasonStatsData(
        team1LogoUrl = awayTeam?.logo ?: "",
        team2LogoUrl = homeTeam?.logo ?: "",
        stats = listOf(
            VstSeasonStatsEntry(
                team1Value = awaySeason["ptsPerGame"] ?: "",
                name = "PTS / GAME",
                team2Value = homeSeason["ptsPerGame"] ?: ""
            ),
            VstSeasonStatsEntry(
                team1Value = awaySeason["ydsPerGame"] ?: "",
                name = "YDS / GAME",
                team2Value = homeSeason["ydsPerGame"] ?: ""
            ),
            VstSeasonStatsEntry(
                team1Value = awaySeason["passYdsPerGame"] ?: "",
                name = "PASS YDS / GAME",
                team2Value = homeSeason["passYdsPerGame"] ?: ""
            ),
            VstSeasonStatsEntry(
                team1Value = awaySeason["rushYdsPerGame"] ?: "",
                name = "RUSH YDS / GAME",
                team2Value = homeSeason["rushYdsPerGame"] ?: ""
            ),
            VstSeasonStatsEntry(
                team1Value = awaySeason["defPtsPerGame"] ?: "",
                name = "DEF PTS / GAME",
                team2Value = homeSeason["defPtsPerGame"] ?: ""
            )
        )
    )
}

/**
 * Formats the start date as hour without a leading zero, minutes, an AM/PM marker, a literal
 * hyphen, the full month name, the day and a four-digit year, passing configTimezoneOrDefault as
 * the zone to displayDateWith. A null start date, stadium name or location becomes "".
 */
fun GameStatsResponse.toGameDateLocationData(): GameInfoData {
    return GameInfoData(
        dateTime = startDate?.displayDateWith("h:mm a '-' MMMM d, yyyy", configTimezoneOrDefault) ?: "",
        stadiumName = stadiumName ?: "",
        stadiumLocation = stadiumLocation ?: "",
    )
}

/**
 * Returns one inner list per driver that has events, keeping the order of drivers. Empty drivers
 * are skipped, so the result can be shorter than liveStats.drivers and its positions need not
 * match the source indexes. A null liveStats or drivers list yields an empty result.
 */
fun GameStatsResponse.toGameDriverEventsData(): List<List<GameDriverEventDataModel>> {
    return buildList {
        liveStats?.drivers?.forEachIndexed { _, driverEvents ->
            if (driverEvents.isNotEmpty()) {
                // Each event is converted with toGameDriverEventDataModel, and the order within a
                // driver is kept.
                add(driverEvents.map { it.toGameDriverEventDataModel() })
            }
        }
    }
}

/**
 * Builds one table per stat category in a fixed order, from passing through defence. A category is
 * added only when its list is non-null; an empty list still adds a table with headers and no rows.
 * Leaders are mapped separately, and a null leaders list becomes empty.
 */
fun StatsTeamDto<List<GamePlayerStatsDto>>.toGamePlayerStatsStateGame(): GamePlayerStatsState.Player {
    val gameLeaders = leaders?.map { it.toGameLeaderDataModel() } ?: emptyList()

    val tableConfigs = mutableListOf<PlayerStatsTableConfiguration>()

    // PASSING
    passing?.let { playersList ->
        val title = "PASSING"
        // The i-th header labels the i-th value in each row, so headers and stat lookups must stay
        // in the same order and have the same count. Here each lookup key matches its header text.
        val headers = listOf("COMP", "ATT", "%", "YDS", "INT", "TD", "LG")
        // A player with null playerStats gets an empty map, so every cell in that row shows "-".
        // The name is shortened from first and last name by PlayerUtils.formatFullNameToShort.
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            // Each cell uses the stat value when it is present and non-blank, and "-" otherwise.
            // Example: COMP "12" and ATT "" give "12" and "-". Every element already falls back to
            // "-", so filterNotNull keeps all values and the row length always equals the header
            // count.
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["COMP"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["ATT"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["%"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["INT"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        // Adds the finished table with its title, one row per player in input order, and the
        // headers.
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // RUSHING
    rushing?.let { playersList ->
        val title = "RUSHING"
        // The "10" and "20" columns are read from map keys that are literally the strings "10" and
        // "20".
        val headers = listOf("CAR", "YDS", "AVG", "LG", "TD", "10", "20")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["CAR"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["10"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["20"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // RECEIVING
    receiving?.let { playersList ->
        val title = "RECEIVING"
        // The receiving table has seven columns, with each value read from the key of the same
        // name as its header.
        val headers = listOf("REC", "ATT", "YDS", "YAC", "AVG", "LG", "TD")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["REC"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["ATT"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YAC"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // FIELD GOALS
    fieldGoals?.let { playersList ->
        val title = "FIELD GOALS"
        // The field goal table has six columns, and "FG MISS" is a single key that contains a
        // space.
        val headers = listOf("FGA", "FG", "LG", "S", "YDS", "FG MISS")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["FGA"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["FG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["S"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["FG MISS"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // PUNT RETURNS
    puntReturns?.let { playersList ->
        val title = "PUNT RETURNS"
        // The punt return table has five columns.
        val headers = listOf("NO", "YDS", "AVG", "LG", "TD")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["NO"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YARDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // KICKOFF RETURNS
    kickoffReturns?.let { playersList ->
        val title = "KICKOFF RETURNS"
        // The kickoff return table uses the same five headers and the same key order as the other
        // return tables.
        val headers = listOf("NO", "YDS", "AVG", "LG", "TD")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["NO"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // FG MISSED RETURNS
    fgMissedReturns?.let { playersList ->
        val title = "FG MISSED RETURNS"
        // The missed field goal return table uses the same five-column layout as the kickoff
        // returns.
        val headers = listOf("NO", "YDS", "AVG", "LG", "TD")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["NO"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["TD"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // PUNTING
    punting?.let { playersList ->
        val title = "PUNTING"
        // The header list contains "AVG" twice. The third column reads "AVGY" and the seventh
        // reads "AVGN", so the two averages come from different keys despite sharing a label.
        val headers = listOf("NO", "YDS", "AVG", "LG", "S", "NET", "AVG")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["NO"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVGY"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["S"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["NET"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVGN"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // KICKOFFS
    kickoffs?.let { playersList ->
        val title = "KICKOFFS"
        // The kickoff table has five columns and no touchdown column.
        val headers = listOf("NO", "YDS", "AVG", "LG", "S")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["NO"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["YDS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["AVG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["LG"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["S"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // DEFENCE
    defence?.let { playersList ->
        val title = "DEFENCE"
        // The defence table has six columns, each read from the key of the same name as its
        // header.
        val headers = listOf("DT", "ST", "INT", "QS", "FF", "FR")
        val playerEntries = playersList.map { playerDto ->
            val playerStats = playerDto.playerStats ?: emptyMap()
            GamePlayerStatsDataModel(
                name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                stats = listOf(
                    (playerStats["DT"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["ST"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["INT"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["QS"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["FF"]).let { it?.ifBlank { "-" } }?:"-",
                    (playerStats["FR"]).let { it?.ifBlank { "-" } }?:"-",
                ).filterNotNull()
            )
        }
        tableConfigs.add(PlayerStatsTableConfiguration(title, entries = playerEntries, columnsHeaders = headers))
    }

    // The tables are returned in the order they were added, which is the order in which the
    // categories appear above.
    return GamePlayerStatsState.Player(
        leaders = gameLeaders,
        stats = tableConfigs
    )
}
