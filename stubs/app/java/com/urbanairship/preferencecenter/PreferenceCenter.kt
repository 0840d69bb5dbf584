// Stand-in for the Airship SDK's preference center (see com/urbanairship/UAirship.kt): a
// configuration with no sections for any id.
package com.urbanairship.preferencecenter

import com.urbanairship.preferencecenter.data.PreferenceCenterConfig

class PreferenceCenter private constructor() {
    fun getConfig(preferenceCenterId: String): PreferenceCenterConfig = PreferenceCenterConfig(preferenceCenterId)

    companion object {
        private val instance = PreferenceCenter()

        @JvmStatic
        fun shared(): PreferenceCenter = instance
    }
}
