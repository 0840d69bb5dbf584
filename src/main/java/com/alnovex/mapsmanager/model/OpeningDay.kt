/*
 * One day's opening and closing times, kept as text.
 */
package com.alnovex.mapsmanager.model

import java.io.Serializable

/** Opening and closing time of one day ("HH:mm"). */
class OpeningDay : Serializable {
    var open: String? = null
    var close: String? = null
}
