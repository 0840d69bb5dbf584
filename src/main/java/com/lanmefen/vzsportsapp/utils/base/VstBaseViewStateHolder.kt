/*
 * Holds screen state for Compose UI. The loading flags and the color config sit in Compose mutable
 * state, so writing them recomposes their readers. The three flows are read from VstAppManager
 * once, when the holder is built.
 */
package com.lanmefen.vzsportsapp.utils.base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import kotlinx.coroutines.flow.StateFlow

abstract class VstBaseViewStateHolder(
    isLoading: Boolean,
    val allowPullToRefresh: Boolean = false
) {

    var isPullToRefreshLoadingVisible by mutableStateOf(false)

    var isLoading by mutableStateOf(isLoading)

    /**
     * Starts from the manager's current value and changes only when something assigns it.
     */
    var colorConfig: VstColorConfig by mutableStateOf(VstAppManager.colorConfigValue)

    val toolbarConfigFlow: StateFlow<ToolbarConfig> = VstAppManager.toolbarConfigFlow

    val colorConfigFlow: StateFlow<VstColorConfig> = VstAppManager.colorConfigFlow

    val currentAppConfiguration: StateFlow<AppConfiguration?> = VstAppManager.currentAppFlow

}
