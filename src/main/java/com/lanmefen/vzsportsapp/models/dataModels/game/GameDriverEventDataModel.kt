/*
 * Immutable value holder for one event, with four display strings; data-class equality and copy
 * cover all four.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

data class GameDriverEventDataModel(
    val logo: String,
    val start: String,
    val downsAndYdsToGo: String,
    val description: String
)
