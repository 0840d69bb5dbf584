/*
 * Error's message may be empty, as the view model substitutes an empty string for a missing one.
 */
package com.lanmefen.vzsportsapp.ui.media

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

/**
 * Outcome of loading the story shown by the media screens.
 */
sealed interface MediaViewState {
    class Error(val message: String) : MediaViewState
    class Success(val story: StoryDataModel) : MediaViewState
}
