// Stand-in for the Airship SDK (com.urbanairship), which the registry does not serve: the members
// the app calls, working on local state only (channel id, tags, contact, permission checks). No
// push, message or analytics traffic leaves the device.
package com.urbanairship

import android.app.Application
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.permission.PermissionsManager
import java.util.UUID

class UAirship private constructor() {
    val channel = AirshipChannel()
    val analytics = Analytics()
    val contact = Contact()
    val pushManager = PushManager()
    val permissionsManager = PermissionsManager()

    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    class Analytics {
        /** One session per process. */
        val sessionId: String = UUID.randomUUID().toString()
    }

    class Contact {
        var namedUserId: String? = null
            private set

        fun identify(namedUserId: String) {
            this.namedUserId = namedUserId
        }
    }

    class PushManager {
        var isUserNotificationsEnabled: Boolean = false
    }

    companion object {
        private var instance: UAirship? = null
        internal var application: Application? = null

        /**
         * Creates the instance on first call; Airship's shared() throws when takeOff has not run.
         */
        @JvmStatic
        fun shared(): UAirship = synchronized(this) { instance ?: UAirship().also { instance = it } }

        /**
         * Calls back at once; Airship calls back when ready and returns a Cancelable.
         */
        @JvmStatic
        fun shared(callback: OnReadyCallback) = callback.onAirshipReady(shared())
    }
}

object Autopilot {
    /** Takes off with the app: the shared instance is created and bound to the application. */
    @JvmStatic
    fun automaticTakeOff(application: Application) {
        UAirship.application = application
        UAirship.shared()
    }
}
