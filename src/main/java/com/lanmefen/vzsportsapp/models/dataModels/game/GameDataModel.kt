/*
 * Holds one game's data for schedule and calendar display: team, score, status, link and button
 * flags. From startDate it works out whether the game is still upcoming, which calendar day it
 * belongs to, and a UTC timestamp string for analytics. For each sport it turns its show* flags
 * into an ordered list of schedule row buttons.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.getDayKey
import com.lanmefen.vzsportsapp.extensions.isTheSameDayLike
import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarEvent
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import com.lanmefen.vzsportsframework.R

import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.UUID

/**
 * objectId defaults to a new random UUID for each instance, so two models built from the same
 * other fields are not equal unless objectId is passed in.
 */
data class GameDataModel(
    val objectId: String = UUID.randomUUID().toString(),
    val id: String = "",
    val team1Logo: Any = "",
    val team2Logo: Any = "",
    val team1Name: String = "",
    val team2Name: String = "",
    val team1Score: Int? = null,
    val team2Score: Int? = null,
    val isFinal: Boolean = false,
    val isGameInProgress: Boolean = false,
    val previewUrl: String = "",
    val broadcast: String = "",
    val ticketsUrl: String = "",
    val parkingUrl: String = "",
    val startDate: Date? = null,
    val isHomeGame: Boolean = false,
    val isPostponed: Boolean = false,
    val scheduleDateTime: String = "",
    val dateTime: String = "",
    val resultOrTime: String = "",
    val opponentLogo : Any = "",
    val opponentTeamNameString : String = "",
    val showBuyTicketsButton: Boolean = false,
    val showBuyParkingButton: Boolean = false,
    val showTuneInButton: Boolean = false,
    val showPreviewButton: Boolean = false,
    val showStatsButton: Boolean = false,
    val isNbaInSeasonTournament: Boolean = false,
    val matchStatsButtonTextRes: Int = R.string.vst_match_stats_schedule,
    val index: Int? = null,
    val homeTeamName: String = "",
    val visitTeamName: String = "",
    val extraPlayoffLabel: String = "",
    val extraPlayoffStatus: String = ""
) : CalendarEvent {

    val isNextMatch: Boolean
        get() {
            val now = Date()
            // Same-day is checked apart from after(now), so a game that began earlier today still
            // counts as next until isFinal is set; a null startDate gives false.
            return !isFinal && (startDate?.isTheSameDayLike(now) == true || startDate?.after(now) == true)
        }

    val gameName: String
        get() {
            return "$team1Name vs $team2Name "
        }

    override val dayKey: Long
        get() {
            // Every game with no startDate gets day key 0, so all such games fall into one shared
            // calendar bucket.
            return startDate?.toCalendar()?.getDayKey() ?: 0
        }
    val analyticsDateFormatted: String
        get() {
            // ISO-8601 instant in UTC
            val formatter = DateTimeFormatter.ISO_INSTANT
            // With no startDate the result is an empty string rather than a timestamp.
            return startDate?.displayDateWith(formatter) ?: ""
        }

    fun getScheduleNextGameRowButtons(sportType: SportType?): List<VstScheduleButtonType> = buildList {
        // Button order depends on the sport. MLS and CFL give parking then tickets, NBA gives
        // preview, tickets, parking, and NHL gives preview then tickets with no parking. A null or
        // any other sport gives an empty list.
        when(sportType){
            is SportType.MLS, SportType.CFL -> {
                if (showBuyParkingButton) {
                    add(VstScheduleButtonType.BuyParking)
                }

                if (showBuyTicketsButton) {
                    add(VstScheduleButtonType.BuyTickets)
                }
            }
            SportType.NBA -> {
                if (showPreviewButton){
                    add(VstScheduleButtonType.Preview)
                }

                if (showBuyTicketsButton) {
                    add(VstScheduleButtonType.BuyTickets)
                }

                if (showBuyParkingButton) {
                    add(VstScheduleButtonType.BuyParking)
                }
            }
            SportType.NHL -> {
                if (showPreviewButton){
                    add(VstScheduleButtonType.Preview)
                }

                if (showBuyTicketsButton) {
                    add(VstScheduleButtonType.BuyTickets)
                }
            }
            else -> {}
        }
    }
}
