/*
 * Loads the about information on the IO dispatcher as soon as the view model is created. It also
 * turns screen events into one-shot effects for the fragment. The loading coroutine writes the
 * result straight into the state. Copy events are emitted on the main dispatcher through a shared
 * flow.
 */
package com.lanmefen.vzsportsapp.ui.about

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.useCases.about.GetAboutInformationUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstAboutViewModel constructor(
    getAboutInformation: GetAboutInformationUseCase,
) : VstBaseViewModel() {

    /**
     * Apps whose logo is null are left out of the list.
     */
    val state = AboutViewState(logos = VstAppManager.apps.mapNotNull { it.appLogo })

    /**
     * This flow is built with the defaults, so it has no replay and an effect emitted with no
     * collector is dropped.
     */
    private val _effect = MutableSharedFlow<AboutEffect>()
    val effect: SharedFlow<AboutEffect> = _effect.asSharedFlow()

    init {
        launchOnIODispatcher {
            val result = getAboutInformation.invoke()
            state.isLoading = false
            state.about = result
        }
    }

    fun handleEvent(event: AboutEvent) {
        when (event) {
            is AboutEvent.CopyToClipboard -> notifyEffect(AboutEffect.CopyToClipboard(event.id))
        }
    }

    private fun notifyEffect(effect: AboutEffect) {
        launchOnMainDispatcher {
            _effect.emit(effect)
        }
    }

}
