/*
 * Declares the contract through which the app fetches sports data: schedules, rosters, staff,
 * standings, team and player stats, and per-game details such as box scores, events, shots,
 * leaders and info, grouped by the league prefix in each name. Every member is a suspend function,
 * so it must be called from a coroutine, and each call returns one DTO or list rather than a
 * stream. Calls with no id parameter leave the choice of team to the implementation, while the
 * rest take their ids from the caller.
 */
package com.lanmefen.vzsportsapp.network.sports

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import com.lanmefen.vzsportsapp.models.dto.cflGameStats.GamePlayerStatsDto
import com.lanmefen.vzsportsapp.models.dto.cflGameStats.GameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.game.GameDto
import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto
import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGame.NbaGameDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.boxScore.NbaBoxScoreResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events.NbaGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats.NbaGameStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders.NbaGameLeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots.NbaShotsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaLeagueRankingsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaStandings.NbaStandingsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGame.NhlGameDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events.NhlGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats.NhlGameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlGameInfoDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.leaders.NhlGameLeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlStandings.NhlStandingsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlTeamStats.NhlTeamStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.player.NbaPlayerStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.player.PlayerDto
import com.lanmefen.vzsportsapp.models.dto.player.nhl.NhlPlayerStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.staff.StaffDto
import com.lanmefen.vzsportsapp.models.dto.standings.StandingsResponseDto
import com.lanmefen.vzsportsapp.models.dto.stats.NbaTeamStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsResponseDto

/**
 * Implementations must supply every member; the interface declares no properties or bodies, so all
 * behaviour, including where a missing team id comes from, lives in the implementing class.
 */
interface SportsRepository {
    suspend fun getSchedule(): List<GameDto>
    /**
     * Returns the same GameStatsResponse type as the CFL box score and events calls below, so one
     * consumer of that type can handle all three results.
     */
    suspend fun getMatchStats(gameId: String): GameStatsResponse
    suspend fun getPlayers(): List<PlayerDto>
    suspend fun getStaff(): List<StaffDto>
    suspend fun getMlsTeamStats(teamId: String): StatsResponseDto<StatsDto>
    suspend fun getCflTeamStats(teamId: String): StatsResponseDto<GameLeaderDto>
    suspend fun getStandings(): StandingsResponseDto
    /**
     * Takes only the player id; the team it is looked up under comes from the implementation,
     * while the NBA and NHL player-stats methods take an appId and a league player id from the
     * caller instead.
     */
    suspend fun  getPlayerDetails(playerId: String): PlayerDto
    /**
     * The game-detail methods take two String ids in a fixed order; because both are String,
     * swapping them still compiles, so callers must keep the order shown, with the app or team id
     * first and the game id second.
     */
    suspend fun getCflGameBoxScore(appId: String, gameId: String): GameStatsResponse
    suspend fun getCflGameEvents(appId: String, gameId: String): GameStatsResponse
    suspend fun getCflGameTeamStats(appId: String, gameId: String): GameTeamStatsDto
    suspend fun getCflGamePlayerStats(appId: String, gameId: String): GamePlayerStatsDto
    suspend fun getNbaSchedule(): List<NbaGameDto>

    suspend fun getNbaGameShots(appId: String, gameId: String): NbaShotsResponseDto
    suspend fun getNbaGameEvents(appId: String, gameId: String): NbaGameEventsResponseDto
    suspend fun getNbaPlayerStats(appId: String, leaguePlayerId: String): NbaPlayerStatsResponseDto

    suspend fun getNbaBoxScore(appId: String, gameId: String): NbaBoxScoreResponseDto

    suspend fun getNbaGameLeaders(teamId: String, gameId: String): NbaGameLeadersResponseDto
    suspend fun getNhlGameLeaders(teamId: String, gameId: String): NhlGameLeadersResponseDto

    suspend fun getNbaStandings(teamLeagueId : String): NbaStandingsResponseDto

    /**
     * The default null applies to callers using this interface; Kotlin forbids an override from
     * redeclaring a default, which is why the implementation's parameter has none, and calls made
     * on the implementation class still inherit this default.
     */
    suspend fun getStatsLeaders(teamId : String, opposingSourceTeamId : String? = null): LeadersResponseDto

    suspend fun getNbaGameInfo(teamId: String, gameId: String): NbaGameInfoResponseDto

    suspend fun getNbaTeamGameTeamStats(teamId: String, gameId: String): NbaGameStatsResponseDto

    suspend fun getNbaTeamStats(teamId: String): NbaTeamStatsResponseDto

    suspend fun getNbaLeagueRankingStats(teamId: String, opponentTeamId: String? = null): NbaLeagueRankingsResponseDto

    suspend fun getNhlGameTeamStats(teamId: String, gameId: String): NhlGameTeamStatsDto

    suspend fun getNhlBoxScore(teamId: String, gameId: String): NhlBoxScoreResponseDto

    suspend fun getNhlSeasonGameTeamStats(teamId: String, opponentTeamId : String? = null): NhlSeasonGameTeamStatsDto

    suspend fun getNhlSchedule(): List<NhlGameDto>

    /**
     * Unlike getNbaStandings, which takes only a league id, this call needs both the league id and
     * the team id, passed in that order.
     */
    suspend fun getNhlStandings(teamLeagueId : String, teamId : String): NhlStandingsResponseDto

    suspend fun getNhlGameInfo(teamId: String, gameId: String): NhlGameInfoDto

    suspend fun getNhlPlayerStats(appId: String, leaguePlayerId: String): NhlPlayerStatsResponseDto

    suspend fun getNhlGameEvents(appId: String, gameId: String): NhlGameEventsResponseDto

    suspend fun getNhlGameShots(appId: String, gameId: String): NhlShotsResponseDto


    suspend fun getNhlTeamStats(teamId: String): NhlTeamStatsResponseDto
}
