/*
 * Turns a team-stats response into up to three box-score tables, for forwards, defensemen and
 * goalies, which the box-score UI renders. Each group is left out if it is absent or has no
 * players once null entries are removed, so the result can be an empty list. For each player, the
 * name is shortened by PlayerUtils and every stat becomes a display string. The strings follow the
 * order of the table's column header resources. The private nullIfBlank helper lets null and blank
 * values fall through to the "-" placeholder.
 */
package com.lanmefen.vzsportsapp.models.mapper

import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.formatNumberWithoutLeadingZero
import com.lanmefen.vzsportsapp.models.dto.nhlTeamStats.NhlTeamStatsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxPlayerStats
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData
import com.lanmefen.vzsportsapp.utils.PlayerUtils
import com.lanmefen.vzsportsframework.R

fun NhlTeamStatsResponseDto.toNhlBoxScoreTableList(
    colorConfig: VstColorConfig
): List<NhlBoxScoreTableData> {
    // buildList fixes the table order as forwards, then defensemen, then goalies, and a table is
    // added only for a group that still has players after filtering.
    return buildList {
        // filterNotNull runs before the emptiness check, so a list holding only nulls, such as
        // [null, null], produces no forwards table instead of an empty one.
        statsPlayers?.forwardPlayers
            ?.filterNotNull()?.takeIf { it.isNotEmpty() }
            ?.let { players ->
                add(
                    NhlBoxScoreTableData(
                        tableNameRes = R.string.vst_forwards,
                        statsNameResList = listOf(
                            R.string.vst_gp,
                            R.string.vst_g,
                            R.string.vst_a,
                            R.string.vst_p,
                            R.string.vst_plus_minus,
                            R.string.vst_pim,
                            R.string.vst_ppg,
                            R.string.vst_ppa,
                        ),
                        stats = players.map { player ->
                            val stats = player.stats
                            // The cell list is positional: its eight entries must line up with
                            // statsNameResList above, so a column change has to touch both lists
                            // together. A null stats object makes every cell "-". Plus/minus is
                            // parsed as an integer and positive values get a plus sign: "3"
                            // becomes "+3", "0" stays "0", "-2" stays "-2", and a value such as
                            // "n/a" that does not parse becomes "-".
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort(
                                    player.firstName,
                                    player.lastName
                                ),
                                stats = listOf(
                                    stats?.gp?.nullIfBlank() ?: "-",
                                    stats?.g?.nullIfBlank() ?: "-",
                                    stats?.a?.nullIfBlank() ?: "-",
                                    stats?.p?.nullIfBlank() ?: "-",
                                    stats?.pm?.let { pm -> pm.toIntOrNull()?.let { if (it > 0) "+$it" else it.toString() } }?.nullIfBlank() ?: "-",
                                    stats?.pim?.nullIfBlank() ?: "-",
                                    stats?.ppg?.nullIfBlank() ?: "-",
                                    stats?.ppa?.nullIfBlank() ?: "-",
                                ),
                            )
                        },
                        headerTextColor = colorConfig.clientPrimaryColor,
                        skipPlayerNumber = true,
                    )
                )
            }

        // Defensemen use the same eight headers and cell rules as forwards, and only the table
        // title differs, so a change to one block usually needs the same change in the other.
        statsPlayers?.defensePlayers
            ?.filterNotNull()?.takeIf { it.isNotEmpty() }
            ?.let { players ->
                add(
                    NhlBoxScoreTableData(
                        tableNameRes = R.string.vst_defensemen,
                        statsNameResList = listOf(
                            R.string.vst_gp,
                            R.string.vst_g,
                            R.string.vst_a,
                            R.string.vst_p,
                            R.string.vst_plus_minus,
                            R.string.vst_pim,
                            R.string.vst_ppg,
                            R.string.vst_ppa,
                        ),
                        stats = players.map { player ->
                            val stats = player.stats
                            // Same positional rule as the forwards table: cells must stay in the
                            // order of the eight header resources, and plus/minus is formatted the
                            // same way.
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort(
                                    player.firstName,
                                    player.lastName
                                ),
                                stats = listOf(
                                    stats?.gp?.nullIfBlank() ?: "-",
                                    stats?.g?.nullIfBlank() ?: "-",
                                    stats?.a?.nullIfBlank() ?: "-",
                                    stats?.p?.nullIfBlank() ?: "-",
                                    stats?.pm?.let { pm -> pm.toIntOrNull()?.let { if (it > 0) "+$it" else it.toString() } }?.nullIfBlank() ?: "-",
                                    stats?.pim?.nullIfBlank() ?: "-",
                                    stats?.ppg?.nullIfBlank() ?: "-",
                                    stats?.ppa?.nullIfBlank() ?: "-",
                                ),
                            )
                        },
                        headerTextColor = colorConfig.clientPrimaryColor,
                        skipPlayerNumber = true,
                    )
                )
            }

        // Goalies get six columns, with a minimum cell width of 45.dp and forceSize set, which the
        // two skater tables leave unset.
        statsPlayers?.goaliePlayers
            ?.filterNotNull()?.takeIf { it.isNotEmpty() }
            ?.let { players ->
                add(
                    NhlBoxScoreTableData(
                        tableNameRes = R.string.vst_goalies,
                        statsNameResList = listOf(
                            R.string.vst_gp,
                            R.string.vst_w,
                            R.string.vst_l,
                            R.string.vst_ot,
                            R.string.vst_svp,
                            R.string.vst_ga,
                        ),
                        minStatsCellWith = 45.dp,
                        forceSize = true,
                        stats = players.map { player ->
                            val stats = player.stats
                            // The six cells follow the six goalie headers in order. Save
                            // percentage goes through formatNumberWithoutLeadingZero before the
                            // blank check, so a null or blank result from that formatter also
                            // shows as "-".
                            NhlBoxPlayerStats(
                                playerName = PlayerUtils.formatFullNameToShort(
                                    player.firstName,
                                    player.lastName
                                ),
                                stats = listOf(
                                    stats?.gp?.nullIfBlank() ?: "-",
                                    stats?.w?.nullIfBlank() ?: "-",
                                    stats?.l?.nullIfBlank() ?: "-",
                                    stats?.ot?.nullIfBlank() ?: "-",
                                    stats?.svPct?.formatNumberWithoutLeadingZero()?.nullIfBlank() ?: "-",
                                    stats?.ga?.nullIfBlank() ?: "-",
                                ),
                            )
                        },
                        headerTextColor = colorConfig.clientPrimaryColor,
                        skipPlayerNumber = true,
                    )
                )
            }
    }
}

// Blank values are treated as missing so the caller can show a placeholder.
private fun String.nullIfBlank(): String? = takeIf { it.isNotBlank() }
