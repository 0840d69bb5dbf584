/*
 * Turns a StatsResponseDto into the StatsData used by the team statistics screens, with one
 * builder per response type. toCflTeamStats hands each leader to toGameLeaderDataModel and builds
 * seven tables in a fixed order. toMlsTeamStats builds one season table and picks at most three
 * leaders itself. In every table each row is made by reading playerStats by key, one value per
 * column header and in header order. Neither function keeps state, so they can be called in any
 * order.
 */
package com.lanmefen.vzsportsapp.models.mapper

import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GamePlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.PlayerStatsTableConfiguration
import com.lanmefen.vzsportsapp.ui.team.statistics.provider.StatsData
import com.lanmefen.vzsportsapp.utils.PlayerUtils

/**
 * Each of the seven tables below is always added, even when its source list is null; in that case
 * the table keeps its headers and gets an empty entries list. Leaders are passed through
 * toGameLeaderDataModel with the "%,d" pattern, which in java.util.Formatter terms prints an
 * integer with grouping separators, such as 12345 as 12,345 in an English locale. A null leaders
 * list becomes an empty list.
 */
fun StatsResponseDto<GameLeaderDto>.toCflTeamStats(
    colorConfig: VstColorConfig
): StatsData = StatsData(
    leaders = leaders?.map { playerDto ->
        playerDto.toGameLeaderDataModel("%,d")
    } ?: emptyList(),
    stats = mutableListOf<PlayerStatsTableConfiguration>().also { list ->
        list.add(
            PlayerStatsTableConfiguration(
                name = "PASSING",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 40.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("COMP", "ATT", "%", "YDS", "INT", "TD"),
                entries = passing?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("COMP").orNeedStats(),
                            playerDto.playerStats?.get("ATT").orNeedStats(),
                            playerDto.playerStats?.get("%").orNeedStats(),
                            playerDto.playerStats?.get("YDS").orNeedStats(),
                            playerDto.playerStats?.get("INT").orNeedStats(),
                            playerDto.playerStats?.get("TD").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // Rushing rows carry seven values to match the seven headers. A missing playerStats map or
        // a missing key makes get return null, and that null goes to orNeedStats just like any
        // other absent value. A player is never dropped from the table because of missing stats.
        list.add(
            PlayerStatsTableConfiguration(
                name = "RUSHING",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 40.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("CAR", "YDS", "AVG", "LG", "TD", "10", "20"),
                entries = rushing?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("CAR").orNeedStats(),
                            playerDto.playerStats?.get("YDS").orNeedStats(),
                            playerDto.playerStats?.get("AVG").orNeedStats(),
                            playerDto.playerStats?.get("LG").orNeedStats(),
                            playerDto.playerStats?.get("TD").orNeedStats(),
                            playerDto.playerStats?.get("10").orNeedStats(),
                            playerDto.playerStats?.get("20").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // The receiving table reads keys that match its headers one for one. Rows follow the order
        // of the receiving list as it arrives, since map keeps order and nothing here sorts the
        // rows.
        list.add(
            PlayerStatsTableConfiguration(
                name = "RECEIVING",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 40.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("REC", "ATT", "YDS", "AVG", "LNG", "TD", "30"),
                entries = receiving?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("REC").orNeedStats(),
                            playerDto.playerStats?.get("ATT").orNeedStats(),
                            playerDto.playerStats?.get("YDS").orNeedStats(),
                            playerDto.playerStats?.get("AVG").orNeedStats(),
                            playerDto.playerStats?.get("LNG").orNeedStats(),
                            playerDto.playerStats?.get("TD").orNeedStats(),
                            playerDto.playerStats?.get("30").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // Field goals and converts is the only CFL table with five columns. Its stats list must
        // stay five long so that each value lines up with the header at the same position.
        list.add(
            PlayerStatsTableConfiguration(
                name = "FIELD GOALS & CONVERTS",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 40.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("ATT", "MADE", "%", "LG", "S"),
                entries = fgConverts?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("ATT").orNeedStats(),
                            playerDto.playerStats?.get("MADE").orNeedStats(),
                            playerDto.playerStats?.get("%").orNeedStats(),
                            playerDto.playerStats?.get("LG").orNeedStats(),
                            playerDto.playerStats?.get("S").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // This table sets a minimum stat column width of 70 dp, where most tables here use 40 dp.
        // Its eight row values are read by key and placed in the same order as the eight headers.
        // Some keys differ from their header text, for example the second column reads YARDS under
        // the header YRD.
        list.add(
            PlayerStatsTableConfiguration(
                name = "PUNTING & KICKOFFS",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 70.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("PUNTS", "YRD", "AVG", "LG", "S", "KICKOFFS", "YRD", "AVG"),
                entries = puntingKickoffs?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("PUNTS").orNeedStats(),
                            playerDto.playerStats?.get("YARDS").orNeedStats(),
                            playerDto.playerStats?.get("AVG").orNeedStats(),
                            playerDto.playerStats?.get("LG").orNeedStats(),
                            playerDto.playerStats?.get("S").orNeedStats(),
                            playerDto.playerStats?.get("KICKOFFS").orNeedStats(),
                            playerDto.playerStats?.get("kYARDS").orNeedStats(),
                            playerDto.playerStats?.get("SK").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // The punt-return and kick-return columns both show YARDS and TD as header text. They read
        // separate keys, though: YARDS and TD for punt returns, KRYARD and TDKR for kick returns.
        // This keeps the two halves of a row from showing the same value. The minimum column width
        // is 60 dp.
        list.add(
            PlayerStatsTableConfiguration(
                name = "PUNT & KICK RETURNS",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 60.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("PR", "YARDS", "AVG", "LG", "TD", "KR", "YARDS", "TD"),
                entries = puntKickReturns?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("PR").orNeedStats(),
                            playerDto.playerStats?.get("YARDS").orNeedStats(),
                            playerDto.playerStats?.get("AVG").orNeedStats(),
                            playerDto.playerStats?.get("LG").orNeedStats(),
                            playerDto.playerStats?.get("TD").orNeedStats(),
                            playerDto.playerStats?.get("KR").orNeedStats(),
                            playerDto.playerStats?.get("KRYARD").orNeedStats(),
                            playerDto.playerStats?.get("TDKR").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )

        // Defense is the last table added. After it, the mutable builder is copied with toList, so
        // StatsData gets a read-only list and not the list that was filled here.
        list.add(
            PlayerStatsTableConfiguration(
                name = "DEFENSE",
                firstColumnWidth = 80.dp,
                minStatColumnWith = 40.dp,
                showSeparator = true,
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = true,
                columnsHeaders = listOf("TT", "DT", "ST", "QS", "INT", "YARDS", "LG"),
                entries = defence?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("TT").orNeedStats(),
                            playerDto.playerStats?.get("DT").orNeedStats(),
                            playerDto.playerStats?.get("ST").orNeedStats(),
                            playerDto.playerStats?.get("QS").orNeedStats(),
                            playerDto.playerStats?.get("INT").orNeedStats(),
                            playerDto.playerStats?.get("Yards").orNeedStats(),
                            playerDto.playerStats?.get("LG").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )
    }.toList()
)

/**
 * The stats table only sets the name, colour, scroll flag, headers and entries, so its widths and
 * separator come from whatever defaults PlayerStatsTableConfiguration declares. Horizontal
 * scrolling is off for this table. POS is cut to its first character and uppercased, so
 * "midfielder" shows as "M". For G, a missing or blank value falls back to GOALS: with G absent
 * and GOALS "7" the cell gets "7". If both are missing, orNeedStats receives an empty string, not
 * null. A is handled the same way, with ASSISTS as the fallback.
 */
fun StatsResponseDto<StatsDto>.toMlsTeamStats(
    colorConfig: VstColorConfig
): StatsData = StatsData(
    stats = mutableListOf<PlayerStatsTableConfiguration>().also { list ->
        list.add(
            PlayerStatsTableConfiguration(
                name = "SEASON STATS",
                nameColor = colorConfig.clientPrimaryColor,
                allowHorizontalScroll = false,
                columnsHeaders = listOf("POS", "GP", "GS", "G", "A", "SHTS", "SOG"),
                entries = offense?.map { playerDto ->
                    GamePlayerStatsDataModel(
                        name = PlayerUtils.formatFullNameToShort(playerDto.firstName, playerDto.lastName),
                        stats = listOf(
                            playerDto.playerStats?.get("POS")?.take(1)?.uppercase().orNeedStats(),
                            playerDto.playerStats?.get("GP").orNeedStats(),
                            playerDto.playerStats?.get("GS").orNeedStats(),
                            (playerDto.playerStats?.get("G").orEmpty().ifBlank { playerDto.playerStats?.get("GOALS").orEmpty() }).orNeedStats(),
                            (playerDto.playerStats?.get("A").orEmpty().ifBlank { playerDto.playerStats?.get("ASSISTS").orEmpty() }).orNeedStats(),
                            playerDto.playerStats?.get("SHTS").orNeedStats(),
                            playerDto.playerStats?.get("SOG").orNeedStats(),
                        )
                    )
                } ?: emptyList()
            )
        )
    }.toList(),
    leaders = mutableListOf<GameLeaderDataModel>().also { list ->
        leaders?.firstOrNull { playerDto ->
            playerDto.playerStats?.get("GOALS") != null ||
                    playerDto.playerStats?.get("G") != null
        }?.let { topPlayer ->
            list.add(
                GameLeaderDataModel(
                    playerName = PlayerUtils.formatFullNameToShort(
                        topPlayer.firstName,
                        topPlayer.lastName
                    ),
                    statName = "Goals",
                    playerImage = topPlayer.thumbnailImageNameV2.orEmpty(),
                    statValue = listOfNotNull(
                        topPlayer.playerStats?.get("GOALS"),
                        topPlayer.playerStats?.get("G")
                    ).firstOrNull() ?: "-"
                )
            )
        }

        // Each leader category scans the full leaders list again and takes the first player, in
        // list order, whose map has either key. The same player can therefore lead several
        // categories. In statValue, listOfNotNull keeps the key order, so the long name is
        // preferred: with ASSISTS "4" and A "5" the value is "4". If no player has either key, no
        // Assists entry is added.
        leaders?.firstOrNull { playerDto ->
            playerDto.playerStats?.get("ASSISTS") != null ||
                    playerDto.playerStats?.get("A") != null
        }?.let { topPlayer ->
            list.add(
                GameLeaderDataModel(
                    playerName = PlayerUtils.formatFullNameToShort(
                        topPlayer.firstName,
                        topPlayer.lastName
                    ),
                    statName = "Assists",
                    playerImage = topPlayer.thumbnailImageNameV2.orEmpty(),
                    statValue = listOfNotNull(
                        topPlayer.playerStats?.get("ASSISTS"),
                        topPlayer.playerStats?.get("A")
                    ).firstOrNull() ?: "-"
                )
            )
        }

        // Saves is checked last, so the leaders list holds zero to three entries, always in the
        // order Goals, Assists, Saves, with any missing category skipped. A null leaders list
        // skips all three searches, and the result is an empty list. SAVES is preferred over SVS
        // when both are present.
        leaders?.firstOrNull { playerDto ->
            playerDto.playerStats?.get("SAVES") != null ||
                    playerDto.playerStats?.get("SVS") != null
        }?.let { topPlayer ->
            list.add(
                GameLeaderDataModel(
                    playerName = PlayerUtils.formatFullNameToShort(
                        topPlayer.firstName,
                        topPlayer.lastName
                    ),
                    statName = "Saves",
                    playerImage = topPlayer.thumbnailImageNameV2.orEmpty(),
                    statValue = listOfNotNull(
                        topPlayer.playerStats?.get("SAVES"),
                        topPlayer.playerStats?.get("SVS")
                    ).firstOrNull() ?: "-"
                )
            )
        }
    }.toList()
)
