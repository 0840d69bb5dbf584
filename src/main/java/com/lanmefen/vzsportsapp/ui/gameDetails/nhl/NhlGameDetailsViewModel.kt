package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto
import com.lanmefen.vzsportsapp.models.mapper.toGameLeaderDataModel

/**
 * Keeps at most the first three leaders in list order; fewer in gives fewer out, empty gives
 * empty.
 */
private fun List<StatLeaderDto>.prepareNhlLeaders(useHsImage: Boolean = true): List<GameLeaderDataModel> = take(3).map {
    // A null stat is passed on as an empty string.
    it.toGameLeaderDataModel(it.stat.orEmpty(), useHsImage)
}
