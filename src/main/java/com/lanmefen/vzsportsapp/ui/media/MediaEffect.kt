/*
 * One-off actions sent from the media view model to MediaActivity, which handles each case in its
 * effectFlow collector.
 */
package com.lanmefen.vzsportsapp.ui.media

import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface MediaEffect {
    class ShareStory(
        val story: StoryDataModel,
    ) : MediaEffect

    data object GoBack : MediaEffect

    /**
     * index is the photo position the pager opens at; it is passed on unchanged.
     */
    class ShowPagerGalleryScreen(
        val photos: List<PhotoDataModel>,
        val index: Int,
    ) : MediaEffect

    class OpenBrowser(
        val url: String,
    ) : MediaEffect


    class ProgressChange(val show: Boolean) : MediaEffect
}
