/*
 * Color setting of a search highlight: a color value as text, and whether it is applied at all.
 */
package com.alnovex.mapsmanager.holder

class SearchColor {
    var default_color: String? = null
    var enabled: Boolean = false
}
