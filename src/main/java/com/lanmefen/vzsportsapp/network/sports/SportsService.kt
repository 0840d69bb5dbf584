/*
 * Declares the HTTP GET calls to a sports statistics backend as a Retrofit interface whose suspend
 * functions return decoded response bodies. Many routes are declared more than once with different
 * return types, so one endpoint can be read as a CFL, NBA, NHL, MLS or generic shape. The caller
 * must pick the variant that matches the league of the team id it passes. Retrofit fills each path
 * placeholder from the matching @Path argument and appends @Query arguments, leaving out any that
 * are null. No state is kept here, and every call is independent of the others.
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

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. A suspend method with a plain body type throws on
 * a non-2xx response instead of returning null, so callers must catch errors.
 */
interface SportsService {

    /**
     * getSchedule, getNbaSchedule and getNhlSchedule share this route and differ only in the
     * element type of the decoded list, so all three request the same URL for a given teamId.
     */
    @GET("/SportsFwk/schedule/teams/{team_id}")
    suspend fun getSchedule(
        @Path("team_id") teamId: String
    ): List<GameDto>


    @GET("/SportsFwk/schedule/teams/{team_id}")
    suspend fun getNbaSchedule(
        @Path("team_id") teamId: String
    ): List<NbaGameDto>

    @GET("/SportsFwk/schedule/teams/{team_id}")
    suspend fun getNhlSchedule(
        @Path("team_id") teamId: String
    ): List<NhlGameDto>

    /**
     * Decodes into the same GameStatsResponse type as getGameEvents and getGameBoxScore, though
     * this path has no trailing segment.
     */
    @GET("/SportsFwk/matchStats/{team_id}/{game_id}")
    suspend fun getMatchStats(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): GameStatsResponse

    /**
     * getNbaTeamStats, getMlsTeamStats and getNhlTeamStats share this route. The generic
     * StatsResponseDto is parameterised by GameLeaderDto here and by StatsDto in the MLS variant.
     */
    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getCflTeamStats(
        @Path("team_id") teamId: String
    ): StatsResponseDto<GameLeaderDto>

    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getNbaTeamStats(
        @Path("team_id") teamId: String
    ): NbaTeamStatsResponseDto

    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getMlsTeamStats(
        @Path("team_id") teamId: String
    ): StatsResponseDto<StatsDto>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root, unlike the /SportsFwk routes. A null opposingSourceTeamId drops the
     * query entirely, so the request is teams/42/leaders instead of
     * teams/42/leaders?opposingSourceTeamId=7.
     */
    @GET("teams/{team_id}/leaders")
    suspend fun getLeaders(
        @Path("team_id") teamId: String,
        @Query("opposingSourceTeamId") opposingSourceTeamId: String? = null,
    ): LeadersResponseDto

    /**
     * This is a relative path like getLeaders, and the value filling it is a league id, not a team
     * id.
     */
    @GET("SportsFwk/standings/leagues/{league_team_id}")
    suspend fun getNbaStandings(
        @Path("league_team_id") teamLeagueId: String
    ): NbaStandingsResponseDto

    /**
     * Unlike the NBA variant, this also sends the team id as a required sportsTeamId query, so
     * both ids are needed.
     */
    @GET("SportsFwk/standings/leagues/{league_team_id}")
    suspend fun getNhlStandings(
        @Path("league_team_id") teamLeagueId: String,
        @Query("sportsTeamId") teamId: String
    ): NhlStandingsResponseDto

    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getNhlTeamStats(
        @Path("team_id") teamId: String
    ): NhlTeamStatsResponseDto

    /**
     * The second path segment is named team_id here but app_id in the sibling boxscore, events and
     * shots methods. Either way the value only fills that segment.
     */
    @GET("/SportsFwk/matchStats/{team_id}/{game_id}/boxscore")
    suspend fun getNhlGameBoxScore(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlBoxScoreResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/boxscore")
    suspend fun getNbaGameBoxScore(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NbaBoxScoreResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/events")
    suspend fun getNhlGameEvents(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NhlGameEventsResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/events")
    suspend fun getNbaGameEvents(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NbaGameEventsResponseDto

    /**
     * getGameEvents and getGameBoxScore decode into GameStatsResponse, the type getMatchStats
     * uses. The NBA and NHL variants of the same routes use league-specific DTOs instead.
     */
    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/events")
    suspend fun getGameEvents(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String,
    ): GameStatsResponse

    /**
     * The playerStats and teamStats routes are declared in one form only, returning the DTOs from
     * the cflGameStats package.
     */
    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/playerStats")
    suspend fun getGamePlayerStats(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String,
    ): GamePlayerStatsDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/teamStats")
    suspend fun getGameTeamStats(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String,
    ): GameTeamStatsDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/boxscore")
    suspend fun getGameBoxScore(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String,
    ): GameStatsResponse

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/shots")
    suspend fun getNhlGameShots(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NhlShotsResponseDto

    @GET("/SportsFwk/matchStats/{app_id}/{game_id}/shots")
    suspend fun getNbaGameShots(
        @Path("app_id") appId: String,
        @Path("game_id") gameId: String
    ): NbaShotsResponseDto

    @GET("/SportsFwk/standings/teams/{team_id}")
    suspend fun getStandings(
        @Path("team_id") teamId: String
    ): StandingsResponseDto

    /**
     * Adds the game id as a second segment to the team stats route to get per-game team stats.
     */
    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}")
    suspend fun getNhlGameStats(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameTeamStatsDto

    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}")
    suspend fun getNbaGameStats(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NbaGameStatsResponseDto

    /**
     * This is a relative path like getLeaders, so it resolves against the base URL's path, while
     * the neighbouring info routes start at the host root.
     */
    @GET("SportsFwk/stats/teams/{team_id}/{game_id}/leaders")
    suspend fun getNhlGameLeaders(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameLeadersResponseDto

    @GET("SportsFwk/stats/teams/{team_id}/{game_id}/leaders")
    suspend fun getNbaGameLeaders(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NbaGameLeadersResponseDto

    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}/info")
    suspend fun getNhlGameInfo(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NhlGameInfoDto

    @GET("/SportsFwk/stats/teams/{team_id}/{game_id}/info")
    suspend fun getNbaGameInfo(
        @Path("team_id") teamId: String,
        @Path("game_id") gameId: String
    ): NbaGameInfoResponseDto

    /**
     * Uses the same route as getNhlTeamStats but decodes into NhlSeasonGameTeamStatsDto and can be
     * filtered by opponent. A null opponent sends the plain season request.
     */
    @GET("/SportsFwk/stats/teams/{team_id}")
    suspend fun getNhlGameSeasonStats(
        @Path("team_id") teamId: String,
        @Query("opposingSourceTeamId") opponentTeamId: String? = null
    ): NhlSeasonGameTeamStatsDto

    @GET("/SportsFwk/players/{team_id}/{player_id}")
    suspend fun getPlayerDetails(
        @Path("team_id") teamId: String,
        @Path("player_id") playerId: String
    ): PlayerDto

    /**
     * The query name here is opponentTeamId, unlike opposingSourceTeamId in getLeaders and
     * getNhlGameSeasonStats. The backend receives exactly the name written in the annotation.
     */
    @GET("/SportsFwk/stats/teams/{team_id}/league/rankings")
    suspend fun getNbaLeagueRankingsStats(
            @Path("team_id") teamId: String,
            @Query("opponentTeamId") opponentTeamId: String? = null
    ): NbaLeagueRankingsResponseDto

    /**
     * This is a relative path. The player is chosen by the required leaguePlayerId query, and the
     * NHL and NBA variants request the same URL with different decoding.
     */
    @GET("SportsFwk/stats/players/{app_id}")
    suspend fun getNhlPlayerStats(
        @Path("app_id") appId: String,
        @Query("leaguePlayerId") leaguePlayerId: String
    ): NhlPlayerStatsResponseDto

    @GET("SportsFwk/stats/players/{app_id}")
    suspend fun getNbaPlayerStats(
        @Path("app_id") appId: String,
        @Query("leaguePlayerId") leaguePlayerId: String
    ): NbaPlayerStatsResponseDto

    /**
     * Calls a different service root, /SportsFwk_Profile/v2, and selects the team by the
     * sportsTeamId query rather than a path segment. getPlayers follows the same pattern and
     * returns PlayerDto, the type getPlayerDetails uses.
     */
    @GET("/SportsFwk_Profile/v2/coachList")
    suspend fun getCoaches(
        @Query("sportsTeamId") teamId: String
    ): List<StaffDto>

    @GET("/SportsFwk_Profile/v2/playerList")
    suspend fun getPlayers(
        @Query("sportsTeamId") teamId: String
    ): List<PlayerDto>
}
