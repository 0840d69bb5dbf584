/*
 * Opacity setting of a search highlight, as text, and whether it is applied.
 */
package com.alnovex.mapsmanager.holder

class SearchOpacity {
    var default_opacity: String? = null
    var enabled: Boolean = false
}
