/*
 * Models each entry of the schedule screen as one of five sealed row variants. Each variant passes
 * an id and a type tag to the base, so rows can be keyed and told apart. All variants expose a
 * game and a dayKey, and most delegate both to the wrapped game. Month rows instead build an empty
 * game and derive dayKey from their month config id.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.LiveGameDataModel
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import java.util.UUID

sealed class ScheduleRow(val id: String, val type: String) {
    abstract val dayKey: Long
    abstract val game: GameDataModel

    // Live games without a game id get a random one
    class LiveGame(val data: LiveGameDataModel) :
        ScheduleRow(data.gameId ?: UUID.randomUUID().toString(), "_LiveGame_") {
        override val game: GameDataModel get() = data.game
        override val dayKey: Long get() = data.dayKey
    }

    class FutureGame(override val game: GameDataModel, val sponsor: VzMenuItem? = null) : ScheduleRow(game.id, "_FutureGame_") {
        override val dayKey: Long get() = game.dayKey
    }

    class FinalGame(override val game: GameDataModel) : ScheduleRow(game.id, "_FinalGame_") {
        override val dayKey: Long get() = game.dayKey
    }

    class Month(val monthConfig: CalendarMonthConfig) : ScheduleRow(monthConfig.id.toString(), "_MonthView_") {
        /**
         * Being a getter, this builds a new empty GameDataModel on every access.
         */
        override val game: GameDataModel get() = GameDataModel()
        override val dayKey: Long get() = monthConfig.id.toLong()
    }

    class NextGame(
        override val game: GameDataModel,
        val sponsor: VzMenuItem? = null,
        val buttons: List<VstScheduleButton> = emptyList(),
    ) : ScheduleRow(game.id, "_NextGame_") {
        override val dayKey: Long get() = game.dayKey
    }
}
