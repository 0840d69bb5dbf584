/*
 * Models the play-by-play list as header rows that carry a title and value rows that wrap one
 * driver event.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel

sealed interface VstPlayByPlayRow {
    class Header(val title : String) : VstPlayByPlayRow
    class Value(val data: GameDriverEventDataModel, val useContrastBg: Boolean) :
        VstPlayByPlayRow
}
