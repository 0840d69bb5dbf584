/*
 * Gathers one NHL game's details, including game info, shot data, game and season team stats,
 * leaders, events, box score, pregame and recap stories, media and status flags, into a single
 * immutable value.
 */
package com.lanmefen.vzsportsapp.models

import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events.NhlGameEventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats.NhlGameTeamStatsDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlGameInfoDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats.NhlSeasonGameTeamStatsDto

/**
 * Every property has a default, so `NhlGameDetailsAllData()` is valid with nothing loaded, and
 * parts can be added later through the generated `copy`. A null field means that part is absent.
 * The lists, flags and broadcaster text are never null. Equality compares all fifteen properties.
 */
data class NhlGameDetailsAllData(
        val gameInfo: NhlGameInfoDto? = null,
        val shots: List<NhlGameShotDataModel> = listOf(),
        val gameTeamStats: NhlGameTeamStatsDto? = null,
        val gameSeasonTeamStats: NhlSeasonGameTeamStatsDto? = null,
        val preGameArticle: StoryDataModel? = null,
        val leaders: LeadersResponseDto? = null,
        val gameEventsData: NhlGameEventsResponseDto? = null,
        val media: List<StoryDataModel>? = null,
        val boxScore: NhlBoxScoreResponseDto? = null,
        val gameStatus: GameStatus? = null,
        val recapArticle: StoryDataModel? = null,
        val isHomeGame: Boolean = false,
        val hasShootout: Boolean = false,
        val isLive: Boolean = false,
        val broadcasters: String = ""
)
