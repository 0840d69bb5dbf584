package com.lanmefen.vzsportsapp.ui.widgets.scheduleButton

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.enums.ButtonType

/**
 * One button of a game row: its style, what it does and, when set, the action run with the row's
 * game (null when the caller has no game at hand).
 */
data class VstScheduleButton(
    val type: ButtonType,
    val scheduleButtonType: VstScheduleButtonType,
    val action: ((GameDataModel?) -> Unit)? = null,
)
