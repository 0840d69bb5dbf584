/*
 * Key-style function that ignores its item and always returns null.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

object NhlStandingsItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
