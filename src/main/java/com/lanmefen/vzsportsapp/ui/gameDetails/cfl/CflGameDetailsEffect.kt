/*
 * Sealed set of effects, each carrying one story, to either open or share it.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface CflGameDetailsEffect {
    class OpenStory(val story: StoryDataModel) : CflGameDetailsEffect
    class ShareStory(val story: StoryDataModel) : CflGameDetailsEffect
}
