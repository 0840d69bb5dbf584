/*
 * Debug-logs each live game status it receives, prefixed with "#LiveGameManager status:".
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus

class LiveGameStatusLogAction {
    operator fun invoke(status: LiveGameStatus) {
        Logger.d("#LiveGameManager status: $status")
    }
}
