/*
 * Holds one field; a list of these makes up the poi part of SearchSelectionList.
 */
package com.alnovex.mapsmanager.holder

/** One highlighted shape of the indoor map, by its SVG group id. */
class SearchSelection {
    var gid: String? = null
}
