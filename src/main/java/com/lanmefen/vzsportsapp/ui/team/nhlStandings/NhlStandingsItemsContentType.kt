/*
 * Maps a lazy-list index to contentType applied to that entry of items.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

internal class NhlStandingsItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<NhlStandingsTableData>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
