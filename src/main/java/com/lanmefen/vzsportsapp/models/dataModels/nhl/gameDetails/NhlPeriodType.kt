/*
 * Lists the period kinds, each keyed by the lowercase text that toNhlPeriod matches.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails

enum class NhlPeriodType(val type: String) {
    Period("period"),
    Overtime("overtime"),
    Shootout("shootout");
}
