/*
 * Gathers everything a single NBA game's detail screen shows and returns it as one
 * NbaGameDetailsAllData. The game info is loaded first, because its status and teams decide which
 * other requests run. The other requests then run concurrently on Dispatchers.IO. Each request
 * yields a Result, and a failed or skipped one becomes a null field rather than failing the whole
 * load.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.NbaGameDetailsAllData
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryResponseDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats.NbaGameStatsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders.NbaGameLeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots.NbaShotsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaLeagueRankingsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScoreData
import com.lanmefen.vzsportsapp.useCases.statLeaders.GetStatLeadersUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNbaLeagueRankingsStatsUseCase

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Bundles the individual game, story, leader and ranking use cases so callers make one suspending
 * call.
 */
class GetNbaGameDetailsAllData(
    private val getNbaGameDetailsInfoUseCase: GetNbaGameDetailsInfoUseCase,
    private val getNbaStatLeadersUseCase: GetStatLeadersUseCase,
    private val getNbaLeagueRankingsStatsUseCase: GetNbaLeagueRankingsStatsUseCase,
    private val getStoriesUseCase: GetStoriesUseCase,
    private val getNbaGameShotsUseCase: GetNbaGameShotsUseCase,
    private val getNbaGameEventsUseCase: GetNbaGameEventsUseCase,
    private val getNbaBoxScoreUseCase: GetNbaBoxScoreUseCase,
    private val getNbaGameLeadersUseCase: GetNbaGameLeadersUseCase,
    private val getNbaGameStatsUseCase: GetNbaGameStatsUseCase
) {
    /**
     * teamAbbrev picks which side of the game is the requested team. teamId and gameId are passed
     * through to the individual requests.
     */
    suspend operator fun invoke(teamAbbrev: String, teamId: String, gameId: String): NbaGameDetailsAllData = withContext(Dispatchers.IO) {
        val gameInfoDeferred = async(Dispatchers.IO) {
            getNbaGameDetailsInfoUseCase(teamId, gameId)
        }
        // Awaiting here is deliberate: the status and opponentId below need the info. A failed
        // info request gives null, and the code then treats the game as not NotStarted.
        val gameInfo = gameInfoDeferred.await().getOrNull()
        // The opponent is whichever side of the game is not the requested team
        val opponentId = gameInfo?.let {
            // If homeTeam or its abbr is null, this comparison is false, so the home team is taken
            // as the opponent. With a null homeTeam the chain then ends in an empty opponentId.
            val isHome = it.homeTeam?.abbr.equals(teamAbbrev, ignoreCase = true)
            (if (isHome) it.visitTeam else it.homeTeam)?.nbaId ?: ""
        } ?: ""

        // Each deferred is a val assigned exactly once in either branch below; null means that
        // request is not made for this game state.
        val leadersDeferred: Deferred<Result<LeadersResponseDto>>?
        val rankingsDeferred: Deferred<Result<NbaLeagueRankingsResponseDto>>?
        val storiesDeferred: Deferred<Result<StoryResponseDataModel>>?
        val shotsDeferred: Deferred<Result<NbaShotsResponseDto?>>?
        val eventsDeferred: Deferred<Result<NbaGameEventsDataModel?>>?
        val boxScoreDeferred: Deferred<Result<NbaBoxScoreData>>?
        val gameLeadersDeferred: Deferred<Result<NbaGameLeadersResponseDto?>>?
        val gameStatsDeferred: Deferred<Result<NbaGameStatsResponseDto?>>?
        if (gameInfo?.gameStatus == GameStatus.NotStarted) {
            leadersDeferred = async(Dispatchers.IO) { getNbaStatLeadersUseCase(teamId, opponentId) }
            // The repository call is wrapped in runCatching so that its failure becomes a Result
            // like the other requests.
            rankingsDeferred = async(Dispatchers.IO) { runCatching { getNbaLeagueRankingsStatsUseCase.repository.getNbaLeagueRankingStats(teamId, opponentId) } }
            storiesDeferred = null
            shotsDeferred = null
            eventsDeferred = null
            boxScoreDeferred = null
            gameLeadersDeferred = null
            gameStatsDeferred = null
        } else {
            leadersDeferred = null
            rankingsDeferred = async(Dispatchers.IO) { runCatching { getNbaLeagueRankingsStatsUseCase.repository.getNbaLeagueRankingStats(teamId, opponentId) } }
            storiesDeferred = async(Dispatchers.IO) { getStoriesUseCase(1, 20, tag = gameId) }
            shotsDeferred = async(Dispatchers.IO) { getNbaGameShotsUseCase(teamId, gameId) }
            // gameInfo may be null here when the info request failed, and it is passed on as is.
            eventsDeferred = async(Dispatchers.IO) { getNbaGameEventsUseCase(teamId, gameInfo) }
            boxScoreDeferred = async(Dispatchers.IO) { getNbaBoxScoreUseCase(teamId, gameInfo) }
            gameLeadersDeferred = async(Dispatchers.IO) { getNbaGameLeadersUseCase(teamId, gameId) }
            gameStatsDeferred = async(Dispatchers.IO) { getNbaGameStatsUseCase(teamId, gameId) }
        }
        // A recap is only looked up for finished games, using the combined "Recap,<gameId>" tag
        // and keeping just the first story. For example, a live game gets all in-game data but
        // recap stays null.
        val recapDeferred = if (gameInfo?.gameStatus == GameStatus.Final) {
             async(Dispatchers.IO) {
                 getStoriesUseCase(1, 1, tag = "Recap,$gameId")
             }
         } else null

        // All requests were started before any await, so the total wait is roughly the slowest
        // one, not their sum.
        val leaders = leadersDeferred?.await()?.getOrNull()
        val rankings = rankingsDeferred?.await()?.getOrNull()
        val stories = storiesDeferred?.await()?.getOrNull()?.stories
        val shots = shotsDeferred?.await()?.getOrNull()
        val events = eventsDeferred?.await()?.getOrNull()
        val boxScore = boxScoreDeferred?.await()?.getOrNull()
        val gameLeaders = gameLeadersDeferred?.await()?.getOrNull()
        val gameStats = gameStatsDeferred?.await()?.getOrNull()
        val recap = recapDeferred?.await()?.getOrNull()?.stories?.firstOrNull()

        // Fields that were skipped or failed are null, so the screen must handle each being
        // absent.
        NbaGameDetailsAllData(
            gameInfo, leaders, rankings, stories, shots, events,
            boxScore, gameLeaders, gameStats, recap
        )
    }
}
