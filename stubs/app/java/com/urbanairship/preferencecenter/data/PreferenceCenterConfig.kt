// Stand-in for the Airship SDK's preference center data (see com/urbanairship/UAirship.kt).
package com.urbanairship.preferencecenter.data

data class PreferenceCenterConfig(val id: String, val sections: List<String> = emptyList())
