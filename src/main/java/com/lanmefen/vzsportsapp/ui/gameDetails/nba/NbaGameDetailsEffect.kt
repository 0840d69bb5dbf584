/*
 * Effects sent from the NBA game details screen, each carrying the story to open or share.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

interface NbaGameDetailsEffect {
    class OpenStory(val story: StoryDataModel) : NbaGameDetailsEffect
    class ShareStory(val story: StoryDataModel) : NbaGameDetailsEffect
}
