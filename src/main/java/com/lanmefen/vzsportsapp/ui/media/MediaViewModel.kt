/*
 * Loads one story through GetStoryDetailsUseCase on the IO dispatcher and publishes the outcome on
 * mediaDetailsFlow, while one-shot instructions for the activity go out on effectFlow. A
 * successful load also keeps the story in storyData, which a later PhotoItemClick reads to build
 * the gallery list, so a photo click before any successful load opens an empty gallery at index 0.
 */
package com.lanmefen.vzsportsapp.ui.media

import androidx.lifecycle.SavedStateHandle
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.useCases.story.GetStoryDetailsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Story viewer: loads one story by id and turns the screens' actions into effects for the
 * activity. The loaded story stays in [storyData] for the article, web, gallery and video screens.
 */
class MediaViewModel(
    savedStateHandle: SavedStateHandle,
    private val getStoryDetailsUseCase: GetStoryDetailsUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService = networkConnectivityService) {

    val state = MediaStateHolder()

    var storyData: StoryDataModel? = null
        private set

    /**
     * Replays the last outcome, so a screen recreated after the load still gets it.
     */
    private val _mediaDetailsFlow = MutableSharedFlow<MediaViewState>(replay = 1)
    val mediaDetailsFlow: SharedFlow<MediaViewState> = _mediaDetailsFlow.asSharedFlow()

    /**
     * With neither replay nor buffer, an effect emitted while nothing collects is dropped, and
     * emit waits until every current collector has taken it.
     */
    private val _effectFlow = MutableSharedFlow<MediaEffect>()
    val effectFlow: SharedFlow<MediaEffect> = _effectFlow.asSharedFlow()

    fun getMedia(id: String) {
        launchOnIODispatcher {
            // Progress is switched on here and this method never switches it off; among the shown
            // actions only YtContentReady emits ProgressChange(false).
            _effectFlow.emit(MediaEffect.ProgressChange(true))
            // The use case's result splits in two: success stores and publishes the story, failure
            // publishes the error's message, or an empty string when it has none.
            getStoryDetailsUseCase(id)
                .onSuccess { story ->
                    storyData = story
                    // storyData is assigned before Success is emitted, so a collector reacting to
                    // Success already finds it set.
                    _mediaDetailsFlow.emit(MediaViewState.Success(story))
                }
                .onFailure { error ->
                    _mediaDetailsFlow.emit(MediaViewState.Error(error.message.orEmpty()))
                }
        }
    }

    /**
     * A screen's own error goes into the same replayed flow and replaces the last outcome for
     * later collectors.
     */
    fun sendErrorEvent(message: String) {
        launchOnIODispatcher { _mediaDetailsFlow.emit(MediaViewState.Error(message)) }
    }

    fun handleAction(action: MediaAction) {
        launchOnIODispatcher { handle(action) }
    }

    private suspend fun handle(action: MediaAction) {
        when (action) {
            MediaAction.OnBackClicked -> _effectFlow.emit(MediaEffect.GoBack)
            MediaAction.ShowProgress -> _effectFlow.emit(MediaEffect.ProgressChange(true))
            MediaAction.YtContentReady -> _effectFlow.emit(MediaEffect.ProgressChange(false))
            is MediaAction.OpenBrowser -> _effectFlow.emit(MediaEffect.OpenBrowser(action.url))
            is MediaAction.ShareClicked -> _effectFlow.emit(MediaEffect.ShareStory(action.story))
            is MediaAction.PhotoItemClick -> {
                val photos = storyData?.photos.orEmpty()
                // indexOf gives -1 for a photo not in the list, clamped to 0: with three photos,
                // the second opens at 1 and an unknown one at 0.
                _effectFlow.emit(MediaEffect.ShowPagerGalleryScreen(photos, photos.indexOf(action.photo).coerceAtLeast(0)))
            }
        }
    }
}
