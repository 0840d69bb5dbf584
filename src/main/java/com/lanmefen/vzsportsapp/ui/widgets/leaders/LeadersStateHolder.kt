/*
 * Keeps the settings LeadersRow reads; showBorder and colorConfig are fixed at construction, and
 * colorConfig defaults to the app manager's current value.
 */
package com.lanmefen.vzsportsapp.ui.widgets.leaders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel

class LeadersStateHolder(
    val showBorder: Boolean = true,
    val colorConfig: VstColorConfig = VstAppManager.colorConfigValue
) {
    /**
     * Starts empty, and assigning a new list recomposes the row.
     */
    var leaders by mutableStateOf(listOf<GameLeaderDataModel>())
}
