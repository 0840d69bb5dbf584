/*
 * Records one shot: whether it was made and its x and y position.
 */
package com.lanmefen.vzsportsapp.models.dataModels.shots

data class ShotDataModel(
    val made: Boolean = false,
    val x: Int = 0,
    val y: Int = 0
)
