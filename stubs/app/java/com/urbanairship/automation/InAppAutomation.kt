// Stand-in for the Airship SDK's in-app automation (see com/urbanairship/UAirship.kt).
package com.urbanairship.automation

class InAppAutomation private constructor() {
    /** Starts paused, as the app expects until its permission flow allows messages. */
    var isPaused: Boolean = true

    companion object {
        private val instance = InAppAutomation()

        @JvmStatic
        fun shared(): InAppAutomation = instance
    }
}
