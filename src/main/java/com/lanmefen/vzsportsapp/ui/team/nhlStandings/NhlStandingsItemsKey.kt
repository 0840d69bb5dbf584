/*
 * Maps a lazy-list index to the key that key computes for that entry.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

internal class NhlStandingsItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<NhlStandingsTableData>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
