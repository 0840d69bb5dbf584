package com.lanmefen.vzsportsapp.ui.widgets.scheduleButton

import androidx.annotation.StringRes
import com.lanmefen.vzsportsframework.R

/**
 * The actions a schedule or live-game row can offer, each with its button text.
 */
enum class VstScheduleButtonType(@StringRes val textRes: Int) {
    BuyTickets(R.string.vst_buy_tickets),
    BuyParking(R.string.vst_buy_parking),
    TuneIn(R.string.vst_tune_in),
    Preview(R.string.vst_preview),
    LiveStats(R.string.vst_live_stats_schedule),
    GameTracker(R.string.vst_gametracker),
}
