package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils

class ClearRestActivitiesAction {
    suspend operator fun invoke() {
        // Emit the current time to NavigatorUtils' clearRestActivitiesFlow
        NavigatorUtils.clearRestActivitiesFlow.emit(System.currentTimeMillis())
    }
}
