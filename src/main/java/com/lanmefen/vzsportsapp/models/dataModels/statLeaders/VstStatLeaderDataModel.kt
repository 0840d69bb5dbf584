/*
 * Holds one stat-leader entry, with the stat's name given as an Int resource id.
 */
package com.lanmefen.vzsportsapp.models.dataModels.statLeaders

data class VstStatLeaderDataModel(
    val statNameRes: Int,
    val leaderName: String,
    val value: String,
    val image: String,
    val useBackground: Boolean = false,
)
