/*
 * Four game states; ordinals follow declaration order, so NotStarted is 0 and Final is 3.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

enum class GameStatus{
    NotStarted,
    Started,
    Halftime,
    Final
}
