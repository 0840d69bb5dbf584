/*
 * Flattens a game's away and home team stat maps into eight titled sections of rows, each row
 * pairing a label with the away and home values for it. toGameTeamStatsDataModel fixes the section
 * order, the rows in each section and which stat map each section reads. Each row comes from
 * createGameTeamStatDataModel, which looks the value up by key and substitutes "-" when it is
 * missing. Away is always team 1 and home team 2, and only the first section carries the two
 * logos.
 */
@file:JvmName("GameStatsMapperKt")

package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.cflGameStats.GameTeamStatsDto

/**
 * Always returns all eight sections with 41 rows in total, even when teamStats or either team is
 * null; in that case every value is "-" and the logos are empty, so the result never has missing
 * sections.
 */
internal fun GameTeamStatsDto.toGameTeamStatsDataModel(): List<GameTeamStatsDataModel> {
    // Away feeds every team1 field and home every team2 field below, so swapping these two swaps
    // every pair of values.
    val away = this.teamStats?.away
    val home = this.teamStats?.home
    // The order of the add calls is the order of sections in the result, and each listOf fixes the
    // row order within its section.
    return buildList<GameTeamStatsDataModel> {
        // OFFENCE is the only section given the team logos; the others pass empty strings. The
        // three down rows look up keys whose spacing differs from their labels, e.g. label "2ND
        // DOWN (NO-YARDS-AVG)" reads key "2ND DOWN(NO - YARDS-AVG)", and the lookup is an exact
        // string match.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = away?.logo ?: "",
                team2Logo = home?.logo ?: "",
                statName = "OFFENCE",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "YARDS", "YARDS",
                        away?.offence, home?.offence
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "POSSESSION TIME",
                        "POSSESSION TIME",
                        away?.offence, home?.offence
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "1ST DOWN (NO-YARDS-AVG)",
                        "1ST DOWN (NO - YARDS-AVG)",
                        away?.offence, home?.offence
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "2ND DOWN (NO-YARDS-AVG)",
                        "2ND DOWN(NO - YARDS-AVG)",
                        away?.offence, home?.offence
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "3RD DOWN (NO-YARDS-AVG)",
                        "3RD DOWN(NO - YARDS-AVG)",
                        away?.offence, home?.offence
                    ),
                ),
            )
        )
        // The map argument decides which stat group a key is searched in, so the YARDS row here
        // reads the rushing map and is independent of the OFFENCE YARDS row, even though both use
        // the same key.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "RUSHING",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "ATTEMPTS",
                        "ATTEMPTS", away?.rushing, home?.rushing
                    ),
                    createGameTeamStatDataModel(
                        "-", "YARDS", "YARDS",
                        away?.rushing, home?.rushing
                    ),
                    createGameTeamStatDataModel(
                        "-", "AVERAGE",
                        "AVERAGE", away?.rushing, home?.rushing
                    ),
                    createGameTeamStatDataModel(
                        "-", "TOUCHDOWNS",
                        "TOUCHDOWNS", away?.rushing, home?.rushing
                    ),
                ),
            )
        )
        // PASSING rows read from the average maps, so a key added here shows a value only if it
        // exists in average.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "PASSING",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-",
                        "YARDS AFTER CATCH",
                        "YARDS AFTER CATCH", away?.average, home?.average
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "INTERCEPTIONS",
                        "INTERCEPTIONS", away?.average, home?.average
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "TOUCHDOWNS",
                        "TOUCHDOWNS", away?.average, home?.average
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "LONG",
                        "LONG", away?.average, home?.average
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "COMPLETION %",
                        "COMPLETION %", away?.average, home?.average
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "EFFICIENCY",
                        "EFFICIENCY", away?.average, home?.average
                    ),
                ),
            )
        )
        // Values are copied as the map holds them, with no parsing, so NET AVERAGE shows whatever
        // text the punting map gives; only null or blank text becomes "-".
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "PUNTING",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "PUNTS",
                        "PUNTS", away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "YARDS", "YARDS",
                        away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "AVERAGE",
                        "AVERAGE", away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "LONG", "LONG",
                        away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "SINGLES",
                        "SINGLES", away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "NET YARDS",
                        "NET YARDS", away?.punting, home?.punting
                    ),
                    createGameTeamStatDataModel(
                        "-", "NET AVERAGE",
                        "NET AVERAGE", away?.punting, home?.punting
                    ),
                ),
            )
        )
        // KICKOFFS shares the YARDS, AVERAGE, LONG and SINGLES keys with PUNTING but reads the
        // kickoffs maps, so identical keys in different groups never collide.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "KICKOFFS",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "KICKOFFS",
                        "KICKOFFS", away?.kickoffs, home?.kickoffs
                    ),
                    createGameTeamStatDataModel(
                        "-", "YARDS", "YARDS",
                        away?.kickoffs, home?.kickoffs
                    ),
                    createGameTeamStatDataModel(
                        "-", "AVERAGE",
                        "AVERAGE", away?.kickoffs, home?.kickoffs
                    ),
                    createGameTeamStatDataModel(
                        "-", "LONG", "LONG",
                        away?.kickoffs, home?.kickoffs
                    ),
                    createGameTeamStatDataModel(
                        "-", "SINGLES",
                        "SINGLES", away?.kickoffs, home?.kickoffs
                    ),
                ),
            )
        )
        // TURNOVERS, PASSING and DEFENCE each have an INTERCEPTIONS row; each looks in its own
        // map, so the three can show different values.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "TURNOVERS",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "FUMBLES",
                        "FUMBLES", away?.turnovers, home?.turnovers
                    ),
                    createGameTeamStatDataModel(
                        "-",
                        "INTERCEPTIONS",
                        "INTERCEPTIONS", away?.turnovers, home?.turnovers
                    ),
                    createGameTeamStatDataModel(
                        "-", "DOWNS",
                        "DOWNS", away?.turnovers, home?.turnovers
                    ),
                ),
            )
        )
        // PENALTIES rows read the penalities maps; the DEFENCE row's key has no space before the
        // parenthesis, unlike the other two, and the lookup depends on that exact spelling.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "PENALTIES",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-",
                        "TOTAL PENALTIES (NO-YARDS)",
                        "TOTAL PENALTIES (NO-YARDS)", away?.penalities, home?.penalities
                    ),
                    createGameTeamStatDataModel(
                        "-", "OFFENCE (NO-YARDS)",
                        "OFFENCE (NO-YARDS)", away?.penalities, home?.penalities
                    ),
                    createGameTeamStatDataModel(
                        "-", "DEFENCE(NO-YARDS)",
                        "DEFENCE(NO-YARDS)", away?.penalities, home?.penalities
                    ),
                ),
            )
        )
        // DEFENCE is the largest section with eight rows. The QB SACKS row looks up key "QA
        // SACKS", so label and key are edited separately: changing only the label keeps the value,
        // while changing only the key changes which entry is read.
        this.add(
            GameTeamStatsDataModel(
                team1Logo = "",
                team2Logo = "",
                statName = "DEFENCE",
                stats = listOf(
                    createGameTeamStatDataModel(
                        "-", "DEFENSIVE TACKLES",
                        "DEFENSIVE TACKLES", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "SPECIAL TEAMS TACKLES",
                        "SPECIAL TEAMS TACKLES", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "TOTAL TACKLES",
                        "TOTAL TACKLES", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "QB SACKS",
                        "QA SACKS", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "FORCED FUMBLES",
                        "FORCED FUMBLES", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "PASS KNOCKDOWNS",
                        "PASS KNOCKDOWNS", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "INTERCEPTIONS",
                        "INTERCEPTIONS", away?.defence, home?.defence
                    ),
                    createGameTeamStatDataModel(
                        "-", "FUMBLE RETURNS",
                        "FUMBLE RETURNS", away?.defence, home?.defence
                    ),
                ),
            )
        )
    }
}

/**
 * Builds one row: type becomes the label and key is what is searched in each team's map, with away
 * and home resolved independently.
 */
private fun createGameTeamStatDataModel(
    defaultValue: String,
    type: String,
    key: String,
    awayHashMap: Map<String, String>?,
    homeHashMap: Map<String, String>?
): GameTeamStatDataModel {
    // A null map, an absent key or a blank value all fall to defaultValue; e.g. away {"YARDS" to
    // "350"} with a null home map gives team1 "350" and team2 "-". Non-blank values are kept
    // verbatim, surrounding spaces included.
    return GameTeamStatDataModel(
        statName = type,
        team1StatValue = awayHashMap?.get(key).takeIf { !it.isNullOrBlank() } ?: defaultValue,
        team2StatValue = homeHashMap?.get(key).takeIf { !it.isNullOrBlank() } ?: defaultValue,
    )
}
