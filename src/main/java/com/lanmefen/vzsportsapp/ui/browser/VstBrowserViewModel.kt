/*
 * Holds browser UI state in Compose State and turns user actions into one-shot effects on a shared
 * flow. handleAction maps each action to its matching effect on a coroutine started by
 * launchOnMainDispatcher. updateState merges partial navigation flags into currentState and
 * republishes it, so the UI recomposes from state while collectors of effectFlow react to each
 * effect.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class VstBrowserViewModel : VstBaseViewModel() {

    private var currentState = VstBrowserState(toolbarColor = VstAppManager.colorConfigValue.toolbarColor)
    private val _state: MutableState<VstBrowserState> = mutableStateOf(currentState)
    val state: State<VstBrowserState> = _state


    /**
     * With replay 0, an effect emitted while nobody collects is dropped; the one extra buffer slot
     * lets a single emission go through without waiting on a slow collector.
     */
    private val _effectFlow: MutableSharedFlow<VstBrowserEffect> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 1
    )
    val effectFlow: Flow<VstBrowserEffect> = _effectFlow
    /**
     * Read once at construction, so later values on the flow are not seen here; a value of another
     * type makes the cast throw.
     */
    val toolbarConfig = VstAppManager.toolbarConfigFlow.value as ToolbarConfig
    val colorConfig = VstAppManager.colorConfigFlow.value as VstColorConfig

    fun handleAction(action: VstBrowserAction) {
        launchOnMainDispatcher {
            when (action) {
                is VstBrowserAction.HideProgress -> _effectFlow.emit(VstBrowserEffect.HideProgress)
                VstBrowserAction.GoBack -> _effectFlow.emit(VstBrowserEffect.GoBack)
                VstBrowserAction.ShowProgress -> _effectFlow.emit(VstBrowserEffect.ShowProgress)
                VstBrowserAction.GoBackWebView -> _effectFlow.emit(VstBrowserEffect.GoBackWebView)
                VstBrowserAction.GoForwardWebView -> _effectFlow.emit(VstBrowserEffect.GoForwardWebView)
            }
        }
    }

    /**
     * A null argument keeps the current flag. For example, updateState(canGoForward = true) on a
     * state where canGoBack is true leaves both flags true.
     */
    fun updateState(canGoBack: Boolean? = null, canGoForward: Boolean? = null) {
        currentState = currentState.copy(
            canGoBack = canGoBack ?: currentState.canGoBack,
            canGoForward = canGoForward ?: currentState.canGoForward
        )
        _state.value = currentState
    }

}
