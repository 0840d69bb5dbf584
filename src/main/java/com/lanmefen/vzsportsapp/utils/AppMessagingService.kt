/*
 * Routes Firebase Cloud Messaging callbacks. A new token goes to four places: Airship, the private
 * emkit_info preferences, the emkit manager along with the configured status-bar icon, and any
 * external integration. An incoming message goes to Airship when Airship claims it, and otherwise
 * to the external integration.
 */
package com.lanmefen.vzsportsapp.utils

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstConfigurator

class AppMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
        // The token is kept under registration_id, and apply writes it asynchronously.
        val prefs = getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putString("registration_id", token)
        edit.apply()
        val map = HashMap<String, Any?>()
        map["deviceToken"] = token
        map["notificationIcon"] = VstConfigurator.resourceConfig.statusBarIcon
        EmkitMaster.getInstance(applicationContext).updateInitValues(map)

        VstConfigurator.externalIntegration?.onNewFCMToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("#Messaging", "received " + remoteMessage)
        Logger.d("#Messaging", "data " + remoteMessage.data)
        // Each message reaches one handler only; with no external integration set, a non-Airship
        // message is just logged.
        if (AirshipFirebaseIntegration.isAirshipPush(remoteMessage))
            AirshipFirebaseIntegration.processMessageSync(applicationContext, remoteMessage)
        else {
            VstConfigurator.externalIntegration?.onPushReceived(remoteMessage)
        }
    }
}
