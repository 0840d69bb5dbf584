/*
 * Classifies a shot attempt's outcome as either missed or made.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

enum class ShotType {
    Missed,
    Made,
}
