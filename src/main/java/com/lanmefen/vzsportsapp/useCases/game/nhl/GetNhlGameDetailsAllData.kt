/*
 * Collects everything an NHL game-details screen shows into one NhlGameDetailsAllData by running
 * several lookups at the same time on the IO dispatcher. Game info has to arrive first, because
 * its status decides which other requests start. Before the game, it fetches season team stats,
 * stat leaders and a preview story. Once the game has started, it fetches shots, team stats,
 * events, stories and the box score instead. A failed lookup becomes null or an empty list rather
 * than stopping the load, except game info, whose failure returns a default NhlGameDetailsAllData.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.NhlGameDetailsAllData
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryResponseDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.vzsportsapp.models.mapper.getShots
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.useCases.game.GetGamesUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetLiveScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNhlGameInfoUseCase
import com.lanmefen.vzsportsapp.useCases.statLeaders.GetStatLeadersUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetNhlGameDetailsAllData (
    private val getNhlGameShotsUseCase: GetNhlGameShotsUseCase,
    private val getNhlGameInfoUseCase: GetNhlGameInfoUseCase,
    private val getNhlGameTeamStatsUseCase: GetNhlGameTeamStatsUseCase,
    private val getNhlSeasonGameTeamStatsUseCase: GetNhlSeasonTeamStatsUseCase,
    private val getStatLeadersUseCase: GetStatLeadersUseCase,
    private val getNhlGameEventsUseCase: GetNhlGameEventsUseCase,
    private val getStoriesUseCase: GetStoriesUseCase,
    private val getBoxScoreUseCase: GetNhlBoxScoreUseCase,
    private val getLiveScoreUseCase: GetLiveScoreUseCase,
    private val getGamesUseCase: GetGamesUseCase,
){
    /**
     * Schedule game whose id matched the last requested gameId, kept across calls. It is null when
     * the schedule failed or had no such game, and then null?.id never equals gameId, so the next
     * call fetches the schedule again.
     */
    private var scheduleGameData: GameDataModel? = null
    suspend operator fun invoke(
        teamAbbrev: String,
        teamId: String,
        gameId: String,
        app: AppConfiguration.SportApp?
    ): NhlGameDetailsAllData {
        // Every async below is a child of this scope, so the block does not return until each
        // started child finishes.
        return withContext(Dispatchers.IO) {
            val gameInfoDeferred = async(Dispatchers.IO) {
                getNhlGameInfoUseCase.invoke(
                    teamId, gameId
                )
            }
            val gameDataResponse = async(Dispatchers.IO) {
                getLiveScoreUseCase.invoke(teamId)
            }
            // Live score and game info were both started above, so awaiting live score first only
            // changes which await suspends first.
            val liveScore = gameDataResponse.await().getOrNull()
            // When game info fails, the finished live score is dropped and none of the later
            // requests is started.
            val gameInfo = gameInfoDeferred.await().getOrNull() ?: return@withContext NhlGameDetailsAllData()
            // Matches case-insensitively, so "bos" and "BOS" give true and the opponent comes from
            // visitTeam. A missing home team counts as away.
            val isTeamHome = gameInfo.homeTeam?.abbr?.equals(teamAbbrev, true) == true
            val gameNotStarted = gameInfo.gameStatus == GameStatus.NotStarted
            // An empty opponent id is still passed to the season-stats and leader lookups.
            val opponentTeamId = (if (isTeamHome) gameInfo.visitTeam?.nhlId else gameInfo.homeTeam?.nhlId) ?: ""
            // The schedule is fetched unless the game cached on this instance has this gameId; a
            // cached match is reused only for the same game, and broadcast comes from that cached
            // game.
            val fetchScheduleData = scheduleGameData?.id != gameId
            val getScheduleDeferred = if(fetchScheduleData){
                async(Dispatchers.IO) {
                    getGamesUseCase(app)
                }
            }else null
            // Passes 1, 1 here, while the in-game request passes 1, 20. Only the first returned
            // story is used as the preview article.
            val getStoriesDeferred: Deferred<Result<StoryResponseDataModel>>? = if (gameNotStarted){
                if (gameInfo.nhlGameIdTag.isNullOrEmpty())  {
                    null
                }else
                    async(Dispatchers.IO) {
                        getStoriesUseCase.invoke(
                            1,
                            1,
                            tag = gameInfo.nhlGameIdTag
                        )
                    }
            } else null
            val gameShotsDeferred = if (gameNotStarted) null else async(Dispatchers.IO) {
                getNhlGameShotsUseCase.invoke(
                    teamId, gameId
                )
            }
            val gameTeamStatsDeferred = if (gameNotStarted) null else async(Dispatchers.IO) {
                getNhlGameTeamStatsUseCase.invoke(
                    teamId, gameId
                )
            }
            // The condition is inverted here, so season stats and stat leaders run only before the
            // game starts.
            val getSeasonGameTeamStats = if (!gameNotStarted) null else async(Dispatchers.IO) {
                getNhlSeasonGameTeamStatsUseCase(teamId, opponentTeamId)
            }
            val getStatLeadersDeferred = if (!gameNotStarted) null else async(Dispatchers.IO) {
                getStatLeadersUseCase.invoke(teamId, opponentTeamId)
            }
            val getEventsDeferred = if (gameNotStarted) null else async(Dispatchers.IO) {
                getNhlGameEventsUseCase.invoke(
                    teamId, gameId
                )
            }

            // Runs only after the start and only with a tag, so media stays null for a game
            // without nhlGameIdTag.
            val getStoriesStartedDeferred: Deferred<Result<StoryResponseDataModel>>? = if (gameNotStarted
                || gameInfo.nhlGameIdTag.isNullOrEmpty()) null else async(Dispatchers.IO) {
                getStoriesUseCase.invoke(
                    1,
                    20,
                    tag = gameInfo.nhlGameIdTag
                )
            }

            val getBoxScore: Deferred<Result<NhlBoxScoreResponseDto>>? = if (gameNotStarted) null else async(Dispatchers.IO) {
                getBoxScoreUseCase(teamId, gameId)
            }

            // The cache is overwritten even when no game matches, which leaves it null.
            if(getScheduleDeferred!= null){
                scheduleGameData = getScheduleDeferred.await().getOrNull()?.firstOrNull { it.id == gameId }
            }

            // Shots are mapped with the game's color map and the home abbreviation, or "" when it
            // is missing. A failure or a pre-game call gives an empty list.
            val gameShots = gameShotsDeferred?.await()?.getOrNull()?.getShots(gameInfo.colorMap, gameInfo.homeTeam?.abbr ?: "") ?: emptyList()
            val gameTeamStats = gameTeamStatsDeferred?.await()?.getOrNull()
            val gameSeasonStats = getSeasonGameTeamStats?.await()?.getOrNull()
            val getStoriesNotStartedResponse = getStoriesDeferred?.await()?.getOrNull()?.stories?.getOrNull(0)
            val statLeaderList = getStatLeadersDeferred?.await()?.getOrNull()
            val gameEvents = getEventsDeferred?.await()?.getOrNull()
            val getStoriesStartedResponse = getStoriesStartedDeferred?.await()?.getOrNull()?.stories
            val getBoxScoreResponse = getBoxScore?.await()?.getOrNull()
            val gameStatus = gameInfo.gameStatus
            val showStreamingAllTime = gameInfo.isHomeGame(teamAbbrev)
            // Reuses the in-game stories request. Awaiting a completed Deferred returns the same
            // Result, so no second fetch happens, and the recap is its first story only when the
            // status is Final.
            val finalGameBroadcasStory: StoryDataModel? = if (gameInfo.gameStatus == GameStatus.Final){
                getStoriesStartedDeferred?.await()?.getOrNull()?.stories?.getOrNull(0)
            }else null
            // A null result counts as no shootout.
            val hasShootout = gameInfo.hasShootout() == true
            // True only when a live score exists, belongs to this gameId and reports success. A
            // live score for another game of the team gives false.
            val isLiveDataMatchingGame = liveScore?.gameId == gameId && liveScore.success == true
            // Comes from the cached schedule game and falls back to "" when that game is absent.
            val broadcast = scheduleGameData?.broadcast ?: ""
            NhlGameDetailsAllData(
                gameInfo = gameInfo,
                shots = gameShots,
                gameTeamStats = gameTeamStats,
                gameSeasonTeamStats =  gameSeasonStats,
                preGameArticle = getStoriesNotStartedResponse,
                leaders = statLeaderList,
                gameEventsData = gameEvents,
                media = getStoriesStartedResponse,
                boxScore = getBoxScoreResponse,
                gameStatus = gameStatus,
                isHomeGame =  showStreamingAllTime,
                recapArticle =  finalGameBroadcasStory,
                hasShootout = hasShootout,
                isLive = isLiveDataMatchingGame,
                broadcasters = broadcast
            )
        }
    }
}
