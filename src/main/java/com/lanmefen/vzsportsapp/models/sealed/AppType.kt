/*
 * Classifies the app as a venue or a sport, with an optional sport type.
 */
package com.lanmefen.vzsportsapp.models.sealed

sealed interface AppType {

    data object Venue : AppType
    class Sport(val sportType: SportType?) : AppType
}
