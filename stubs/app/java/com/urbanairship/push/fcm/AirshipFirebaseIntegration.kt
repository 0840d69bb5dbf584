// Stand-in for the Airship SDK's FCM integration (see com/urbanairship/UAirship.kt).
package com.urbanairship.push.fcm

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter

object AirshipFirebaseIntegration {
    /** The push token the channel would register with. */
    @Volatile
    var token: String? = null
        private set

    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        this.token = token
    }

    /** Airship pushes carry the "com.urbanairship.metadata" key. */
    @JvmStatic
    fun isAirshipPush(message: RemoteMessage): Boolean = message.data.containsKey("com.urbanairship.metadata")

    /**
     * A message center push ("_uamid", the message's id) adds its message to the inbox: its text is the
     * push's alert, its title the push's title ("com.urbanairship.title"), or the alert when it has none.
     */
    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) {
        // Pushes without "_uamid" are dropped here, while Airship's processMessageSync handles
        // every Airship push, including posting its notification.
        val id = message.data["_uamid"] ?: return
        val alert = message.data["com.urbanairship.push.ALERT"].orEmpty()
        MessageCenter.shared().inbox.addMessage(Message(id, message.data["com.urbanairship.title"] ?: alert, alert))
    }
}
