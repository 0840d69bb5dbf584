// Stand-in for the Airship SDK's FCM integration (see com/urbanairship/UAirship.kt).
package com.urbanairship.push.fcm

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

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

    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) = Unit
}
