/*
 * Seeds the screen's default-app state from storage at construction, then handles each action by
 * emitting a back effect or by saving a new app id and copying it into the state.
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.useCases.appSelection.GetDefaultAppUseCase
import com.lanmefen.vzsportsapp.useCases.appSelection.UpdateDefaultAppUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstPersonalizedAppViewViewModel(
    private val updateDefaultAppUseCase: UpdateDefaultAppUseCase,
    private val getDefaultAppUseCase: GetDefaultAppUseCase
) : VstBaseViewModel() {

    val stateHolder = PersonalizedAppViewStateHolder()

    /**
     * With no replay and no buffer, emit suspends until current collectors take the effect, and an
     * effect emitted while nothing collects is lost.
     */
    private val _effectFlow = MutableSharedFlow<PersonalizedAppViewEffect>()
    val effectFlow: SharedFlow<PersonalizedAppViewEffect> = _effectFlow.asSharedFlow()

    init {
        // Initialize current default app
        stateHolder.currentDefaultApp = getDefaultAppUseCase() ?: ""
    }

    fun handleAction(action: PersonalizedAppViewAction) {
        launchOnMainDispatcher {
            when (action) {
                PersonalizedAppViewAction.OnBackClicked -> {
                    _effectFlow.emit(PersonalizedAppViewEffect.GoBack)
                }
                is PersonalizedAppViewAction.OnAppChanged -> {
                    // Saving runs first, so the state changes only if this call returns without
                    // throwing.
                    updateDefaultAppUseCase(action.appId)
                    stateHolder.currentDefaultApp = action.appId
                }
            }
        }
    }
}
