package com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing

import android.net.Uri
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import kotlinx.coroutines.delay

/**
 * Waits 300 ms, then hands the deeplink to the activity's root deeplink handler.
 */
internal suspend fun dismissDeeplink(activity: VstMainActivity, deeplink: Uri) {
    // The 300 ms pause runs before the handler; cancelling the calling coroutine here drops the
    // deeplink.
    delay(300)
    activity.handleRootDeepLink(deeplink)
}
