package com.lanmefen.vzsportsapp.ui.airship.airshipInbox

import com.lanmefen.vzsportsapp.extensions.finishSafe

internal suspend fun VstAirshipActivity.onCreate3() {
    // Closes the activity via the finishSafe extension rather than finish directly.
    finishSafe()
}
