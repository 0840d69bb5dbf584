/*
 * Pairs the home and visit shot lists that the shot chart draws in separate halves.
 */
package com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt

import com.lanmefen.vzsportsapp.models.dataModels.shots.ShotDataModel

data class NbaShotsData(
    val home: List<ShotDataModel>,
    val visit: List<ShotDataModel>
) {
}
