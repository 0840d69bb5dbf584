/*
 * Sealed set of inputs: two carry the story that was clicked or shared, and two report a tab
 * switch as an index plus its label.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface CflGameDetailsEvent {
    class StoryClicked(val story: StoryDataModel) : CflGameDetailsEvent
    class ShareStoryClicked(val story: StoryDataModel) : CflGameDetailsEvent
    class MatchUpTabChanged(val index: Int, val teamName: String) : CflGameDetailsEvent
    class PlayerStatsTabChanged(val index: Int, val tabName: String) : CflGameDetailsEvent
}
