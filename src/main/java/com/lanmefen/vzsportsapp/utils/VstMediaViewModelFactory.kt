/*
 * Creates MediaViewModel lazily: its initializer runs only when a ViewModelProvider has no
 * instance yet. At that moment it takes the SavedStateHandle from the creation extras and the
 * story-details use case and connectivity service from Provider.
 */
package com.lanmefen.vzsportsapp.utils

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.media.MediaViewModel

/**
 * The media screens' view model (story details, gallery, video): the story comes from VenueFwk
 * by the id among the screen's arguments.
 */
fun getMediaViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        MediaViewModel(
            createSavedStateHandle(),
            Provider.useCaseProvider.getGetStoryDetailsUseCase(),
            Provider.managerProvider.connectivityService
        )
    }
}
