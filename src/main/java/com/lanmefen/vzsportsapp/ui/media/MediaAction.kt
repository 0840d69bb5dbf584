/*
 * A sealed set of media screen actions, so a `when` over them can be exhaustive. Objects carry
 * nothing, while classes carry a photo, URL or story and compare by identity.
 */
package com.lanmefen.vzsportsapp.ui.media

import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface MediaAction {
    data object OnBackClicked : MediaAction
    data object ShowProgress : MediaAction
    class PhotoItemClick(val photo: PhotoDataModel) : MediaAction
    data object YtContentReady : MediaAction
    class OpenBrowser(val url: String) : MediaAction
    class ShareClicked(val story: StoryDataModel) : MediaAction
}
