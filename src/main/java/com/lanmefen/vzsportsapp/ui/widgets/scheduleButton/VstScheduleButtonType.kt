/*
 * Names the actions a game row can show, each bound to a label string from the framework module's
 * R class. VstScheduleButton pairs one of them with a ButtonType style.
 */
package com.lanmefen.vzsportsapp.ui.widgets.scheduleButton

import androidx.annotation.StringRes
import com.lanmefen.vzsportsframework.R

/**
 * The actions a game row can offer; textRes is the button label.
 */
enum class VstScheduleButtonType(@StringRes val textRes: Int) {
    TuneIn(R.string.vst_tune_in),
    Preview(R.string.vst_preview),
    BuyTickets(R.string.vst_buy_tickets),
    BuyParking(R.string.vst_buy_parking),
    LiveStats(R.string.vst_live_stats_schedule),
    GameTracker(R.string.vst_gametracker),
}
