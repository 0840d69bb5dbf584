/*
 * Defines the closed set of user actions on the NBA game details screen, each a class carrying
 * only the data needed to act on it: a tab index with team name, a story, a link, or shot chart
 * choices.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType

/**
 * Because the interface is sealed, a when over these events can cover every case without an else
 * branch.
 */
sealed interface NbaGameDetailsEvent{

    class OverviewTabChanged(val index: Int, val teamName: String) : NbaGameDetailsEvent
    class BoxScoreArrowToggle(val teamName: String) : NbaGameDetailsEvent
    class MatchUpTabChanged(val index: Int, val teamName: String) : NbaGameDetailsEvent
    class ShareStoryClicked(val story: StoryDataModel) : NbaGameDetailsEvent
    class StoryClicked(val story: StoryDataModel) : NbaGameDetailsEvent
    class TuneInClick(val url: String) : NbaGameDetailsEvent
    class BuyTicketsClick(val url: String) : NbaGameDetailsEvent
    class BuyParkingClick(val url: String) : NbaGameDetailsEvent
    class OpenSelector(val mode: ShotChartSelectorType) : NbaGameDetailsEvent
    /**
     * Since mode is typed Any?, whoever handles this event must check its runtime type before
     * using it.
     */
    class SelectShotChartConfigOption(val index: Int, val mode: Any?, val value: String) : NbaGameDetailsEvent
    /**
     * isHomeTeam picks which team's checkbox changed, and value is its new checked state.
     */
    class ShotChartCheckBoxChanged(val isHomeTeam: Boolean, val mode: ShotType, val value: Boolean) : NbaGameDetailsEvent
    class ChangeChartOrFlowRadioButtonIndex(val index: Int) : NbaGameDetailsEvent
    class ChangePlayByPlayPeriod(val index: Int) : NbaGameDetailsEvent
}
