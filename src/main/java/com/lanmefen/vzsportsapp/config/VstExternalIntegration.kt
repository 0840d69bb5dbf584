/*
 * Callbacks a host app can hand to VstConfigurator.initialize, which stores them as nullable, for
 * FCM tokens, push messages, user data updates and deeplinks.
 */
package com.lanmefen.vzsportsapp.config

import android.app.Activity
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal

interface VstExternalIntegration {
    fun onNewFCMToken(token: String)
    fun onPushReceived(remoteMessage: RemoteMessage)
    fun onUserDataUpdate(
        identity: IdentityUserObjectLocal?,
        vzUserID: String,
        tmMemberId: String?
    )
    fun handleExternalDeeplink(activity: Activity, deeplink: Uri)
}
