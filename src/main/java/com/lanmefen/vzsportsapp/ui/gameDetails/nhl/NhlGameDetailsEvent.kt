/*
 * Declares a closed set of event types. Most carry the data of one interaction, such as a story,
 * an index with a team name, a mode or a flag, and one data object carries none. Because the
 * interface is sealed, a when over it can be exhaustive.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType

sealed interface NhlGameDetailsEvent {
  /**
   * The four story events carry the same StoryDataModel payload and differ only by type, so a
   * handler can tell them apart by class alone.
   */
  class StoryClicked(val story: StoryDataModel) : NhlGameDetailsEvent

  class StoryMediaClicked(val story: StoryDataModel) : NhlGameDetailsEvent

  class StoryRecapClicked(val story: StoryDataModel) : NhlGameDetailsEvent

  class ShareStoryClicked(val story: StoryDataModel) : NhlGameDetailsEvent

  /**
   * These are plain classes, not data classes, so two events with equal index and teamName are
   * still not equal.
   */
  class LeadersModeChanged(val index: Int, val teamName: String) : NhlGameDetailsEvent

  class BoxScoreModeChanged(val index: Int, val teamName: String) : NhlGameDetailsEvent

  class ChangePlayByPlayPeriod(val index: Int) : NhlGameDetailsEvent

  data object OpenPlayByPlayScreenClicked : NhlGameDetailsEvent

  class OnSelectorClicked(val mode: ShotChartSelectorType) : NhlGameDetailsEvent

  /**
   * The mode is the nba package's ShotType, which this event reuses rather than defines.
   */
  class ShotChartCheckBoxChanged(val isHomeTeam: Boolean, val mode: ShotType, val value: Boolean) :
    NhlGameDetailsEvent
}
