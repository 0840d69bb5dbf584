/*
 * Waits 300 ms, then shows the activity's link dialog using axsLinkAccountContributor.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import kotlinx.coroutines.delay

internal suspend fun linkedDialogAfterAuthorization(
    activity: VstMainActivity
) {
    delay(300)
    activity.showLinkDialogAfterAuthorization(activity.axsLinkAccountContributor)
}
