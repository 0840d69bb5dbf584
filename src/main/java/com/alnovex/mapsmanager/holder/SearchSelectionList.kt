/*
 * Groups the shapes to highlight with the fill, border and opacity settings applied to them. By
 * default grouping is kept and both filter numbers are zero.
 */
package com.alnovex.mapsmanager.holder

/** The filter plot sent to the indoor map page: the POIs to highlight and how. */
class SearchSelectionList {
    var poi: ArrayList<SearchSelection>? = null
    var fill: SearchColor? = null
    var border: SearchColor? = null
    var opacity: SearchOpacity? = null
    var removeGrouping: Boolean = false
    var filterType: Int = 0
    var filterSpecific: Int = 0
}
