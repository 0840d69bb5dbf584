package com.lanmefen.vzsportsapp.ui.widgets.scheduleButton

import com.lanmefen.vzsportsapp.models.enums.ButtonType

/**
 * One button of a schedule or live-game row: its style and the action it stands for.
 */
data class VstScheduleButton(
    val type: ButtonType,
    val scheduleButtonType: VstScheduleButtonType
)
