/*
 * Implements SportsRepository as a thin pass-through over the injected SportsService, adding no
 * caching, mapping or error handling, so whatever a service call returns or throws reaches the
 * caller unchanged. Calls that get no team id from the caller read it from
 * VstAppManager.currentAppValue at the moment they run, so a change of current app affects the
 * next request, and an empty string is sent when any link of that lookup is null. The other calls
 * forward their ids as given, sometimes to a service method with a different name.
 */
package com.lanmefen.vzsportsapp.network.sports

import com.lanmefen.vzsportsapp.managers.VstAppManager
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
 * Keeps no state beyond service; nothing is cached between calls, so each method calls the service
 * again every time it runs.
 */
class SportsRepositoryImp(private val service: SportsService) : SportsRepository {


    override suspend fun getSchedule(): List<GameDto> {
        // Example: if currentAppValue is null, or tryTakeAsSport() returns null, or its teamId is
        // null, the elvis operator yields "" and service.getSchedule("") is still called rather
        // than skipped.
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getSchedule(teamId)
    }
    override suspend fun getPlayers(): List<PlayerDto> {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getPlayers(teamId)
    }
    override suspend fun getMatchStats(gameId: String): GameStatsResponse {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getMatchStats(teamId, gameId)
    }
    override suspend fun getStaff(): List<StaffDto> {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        // The repository's staff call maps onto the service's coaches method, and the list is
        // returned exactly as the service produced it.
        return service.getCoaches(teamId)
    }
    // Uses the current app's team id; the teamId argument is not used.
    override suspend fun getMlsTeamStats(teamId: String): StatsResponseDto<StatsDto> {
        val sportTeamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getMlsTeamStats(sportTeamId)
    }
    // Uses the current app's team id; the teamId argument is not used.
    override suspend fun getCflTeamStats(teamId: String): StatsResponseDto<GameLeaderDto> {
        val sportTeamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getCflTeamStats(sportTeamId)
    }

    override suspend fun getStandings(): StandingsResponseDto {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getStandings(teamId)
    }

    override suspend fun getPlayerDetails(playerId: String): PlayerDto {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        // teamId goes first and playerId second; both are String, so this order must match the
        // service's parameter order or the two ids are silently swapped.
        return service.getPlayerDetails(teamId ,playerId)
    }

    /**
     * The CFL game calls take appId from the caller and never consult VstAppManager, so they can
     * fetch data for an app other than the current one; the service methods they call carry no
     * league prefix.
     */
    override suspend fun getCflGameBoxScore(appId: String, gameId: String): GameStatsResponse {
        return service.getGameBoxScore(appId, gameId)
    }

    override suspend fun getCflGameEvents(appId: String, gameId: String): GameStatsResponse {
        return service.getGameEvents(appId, gameId)
    }

    override suspend fun getCflGameTeamStats(appId: String, gameId: String): GameTeamStatsDto {
        return service.getGameTeamStats(appId, gameId)
    }

    override suspend fun getCflGamePlayerStats(appId: String, gameId: String): GamePlayerStatsDto {
        return service.getGamePlayerStats(appId, gameId);
    }

    /**
     * Unlike the CFL and game-detail calls, the NBA schedule is always tied to the current app's
     * team, with the same empty-string fallback as getSchedule.
     */
    override suspend fun getNbaSchedule(): List<NbaGameDto> {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getNbaSchedule(teamId);
    }

    override suspend fun getNbaGameShots(appId: String, gameId: String): NbaShotsResponseDto {
        return service.getNbaGameShots(appId, gameId)
    }

    override suspend fun getNbaGameEvents(appId: String, gameId: String): NbaGameEventsResponseDto {
        return service.getNbaGameEvents(appId, gameId);
    }

    override suspend fun getNbaPlayerStats(appId: String, leaguePlayerId: String): NbaPlayerStatsResponseDto {
        return service.getNbaPlayerStats(appId, leaguePlayerId);
    }


    /**
     * Forwards to getNbaGameBoxScore; the repository and service names differ, so search for the
     * service name when tracing this call.
     */
    override suspend fun getNbaBoxScore(appId: String, gameId: String): NbaBoxScoreResponseDto {
        return service.getNbaGameBoxScore(appId, gameId);

    }

    /**
     * teamId here is the caller's value, not the current app's team as in the schedule calls, so
     * the caller decides which team's leaders are requested.
     */
    override suspend fun getNbaGameLeaders(teamId: String, gameId: String): NbaGameLeadersResponseDto {
        return service.getNbaGameLeaders(teamId, gameId);
    }



    override suspend fun getNhlGameLeaders(teamId: String, gameId: String): NhlGameLeadersResponseDto {
        return service.getNhlGameLeaders(teamId, gameId);
    }

    override suspend fun getNbaStandings(teamLeagueId : String): NbaStandingsResponseDto {
        return service.getNbaStandings(teamLeagueId);
    }

    /**
     * When the caller relies on the interface default, opposingSourceTeamId is null here, and that
     * null is passed straight to service.getLeaders without substitution.
     */
    override suspend fun getStatsLeaders(teamId: String, opposingSourceTeamId: String?): LeadersResponseDto {
        return service.getLeaders(teamId, opposingSourceTeamId);
    }

    override suspend fun getNbaGameInfo(teamId: String, gameId: String): NbaGameInfoResponseDto {
      return service.getNbaGameInfo(teamId, gameId);
    }

    override suspend fun getNbaTeamGameTeamStats(
        teamId: String,
        gameId: String
    ): NbaGameStatsResponseDto {
        return service.getNbaGameStats(teamId, gameId)
    }

    override suspend fun getNbaTeamStats(teamId: String): NbaTeamStatsResponseDto {
        return service.getNbaTeamStats(teamId)
    }

    override suspend fun getNbaLeagueRankingStats(
        teamId: String,
        opponentTeamId: String?
    ): NbaLeagueRankingsResponseDto {
        // Named arguments keep the opponent id in the service's opponentTeamId slot; reordering
        // parameters there won't silently swap the two ids.
        return service.getNbaLeagueRankingsStats(teamId = teamId, opponentTeamId = opponentTeamId);
    }

    override suspend fun getNhlGameTeamStats(
        teamId: String,
        gameId: String
    ): NhlGameTeamStatsDto {
        return service.getNhlGameStats(teamId, gameId)
    }


    /**
     * The first parameter is named teamId, while the NBA box score takes appId; in both cases it
     * is passed first to the service, so its meaning comes from the service method.
     */
    override suspend fun getNhlBoxScore(teamId: String, gameId: String): NhlBoxScoreResponseDto {
       return service.getNhlGameBoxScore(teamId, gameId)
    }

    /**
     * Unlike the NBA rankings call, the two ids are passed positionally, so the service's
     * parameter order must stay teamId then opponentTeamId; a null opponentTeamId is forwarded as
     * null.
     */
    override suspend fun getNhlSeasonGameTeamStats(teamId: String, opponentTeamId: String?): NhlSeasonGameTeamStatsDto {
        return service.getNhlGameSeasonStats(teamId, opponentTeamId)
    }

    /**
     * Same current-app team lookup and empty-string fallback as getSchedule and getNbaSchedule.
     */
    override suspend fun getNhlSchedule(): List<NhlGameDto> {
        val teamId = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
        return service.getNhlSchedule(teamId)
    }


    /**
     * Both ids come from the caller and are passed positionally, league id first and team id
     * second.
     */
    override suspend fun getNhlStandings(
        teamLeagueId: String,
        teamId: String
    ): NhlStandingsResponseDto {
        return service.getNhlStandings(teamLeagueId, teamId)
    }

    override suspend fun getNhlGameInfo(teamId: String, gameId: String): NhlGameInfoDto {
        return service.getNhlGameInfo(teamId, gameId);
    }

    /**
     * Player stats are keyed by appId and the league player id from the caller, not by the current
     * app's team as getPlayerDetails is.
     */
    override suspend fun getNhlPlayerStats(
        appId: String,
        leaguePlayerId: String
    ): NhlPlayerStatsResponseDto {
       return service.getNhlPlayerStats(appId, leaguePlayerId)
    }

    override suspend fun getNhlGameEvents(
        appId: String,
        gameId: String
    ): NhlGameEventsResponseDto {
    return service.getNhlGameEvents(appId,gameId)
    }

    override suspend fun getNhlGameShots(appId: String, gameId: String): NhlShotsResponseDto {
        return service.getNhlGameShots(appId, gameId);
    }

    /**
     * Unlike getNhlSchedule, the team id comes from the caller rather than from the current app.
     */
    override suspend fun getNhlTeamStats(teamId: String): NhlTeamStatsResponseDto {
        return service.getNhlTeamStats(teamId)
    }
}
