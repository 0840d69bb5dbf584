/*
 * Holds one game's score-feed record, filled by Gson through the SerializedName keys, and turns it
 * into the screen-facing LiveGameDataModel. Date parsing, status, period text and button choice
 * all read gameDateTime and the mutable liveScore, with rules that differ by SportType.
 * toLiveGameDataModel is the main entry: it derives the status once, picks URLs and buttons from
 * it, and calls generateStatus, generateLabel and getScheduleDateTime to fill the model. The class
 * is also Parcelable, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.getDayKey
import com.lanmefen.vzsportsapp.extensions.timeRemaining
import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.game.LiveGameDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlGame.parseNhlGameStatus
import com.lanmefen.vzsportsapp.models.enums.ButtonType
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import java.util.Date

/**
 * Every field is nullable with a null default, so Gson can leave out any key; liveScore alone is a
 * var, so a newer score can be swapped in on the same object.
 */
data class GameScoreResponse(
    val bgImage: String? = null,
    @SerializedName("broadcastPartners")
    val broadcastPartners: String? = null,
    @SerializedName("gameDateTime")
    val gameDateTime: String? = null,
    @SerializedName("gameId")
    val gameId: String? = null,
    @SerializedName("homeAwayGame")
    val homeAwayGame: String? = null,
    @SerializedName("homeClub")
    val homeClub: Club? = null,
    @SerializedName("listenLive")
    val listenLive: String? = null,
    @SerializedName("liveScore")
    var liveScore: GameScore? = null,
    @SerializedName("matchCenterUrl")
    val matchCenterUrl: String? = null,
    @SerializedName("messageQueueTopicPath")
    val messageQueueTopicPath: String? = null,
    @SerializedName("stadiumInfo")
    val stadiumInfo: String? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("ticketMasterUrl")
    val ticketMasterUrl: String? = null,
    @SerializedName("visitClub")
    val visitClub: Club? = null,
    @SerializedName("conferenceStatus")
    val conferenceStatus: String? = null
) : Parcelable {
    /**
     * Reads the values back in writeToParcel order; before each nullable Club, GameScore or
     * Boolean an int flag of 0 stands for null, and for success a second int that is not 0 means
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Club.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { GameScore.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Club.CREATOR.createFromParcel(parcel) },
        parcel.readString()
    ) {
    }

    /**
     * Gives false when there is no liveScore yet.
     */
    private fun hasGameStarted(sportType: SportType?) :Boolean {
        // Game has started
        return liveScore?.hasGameStarted(sportType) ?: false
    }

    private fun getStarDate(): Date? {
        // Tries the slash pattern first and uses the dash pattern with fractional seconds only
        // when the first gives null; a null gameDateTime gives null.
        return gameDateTime?.toDate("MM/dd/yyyy HH:mm:ss")
            ?: gameDateTime?.toDate("yyyy-MM-d HH:mm:ss.S")
    }

    private fun getDayKey(): Long {
        // Undated or unparseable games all get day key 0.
        return getStarDate()?.toCalendar()?.getDayKey() ?: 0
    }

    private fun generateLabel(app: AppConfiguration.SportApp?): String {
        // Gives "LIVE" for any status other than Final or NotStarted, Halftime included.
        return if (gameStatus(app?.sportType) == GameStatus.Final || gameStatus(app?.sportType) == GameStatus.NotStarted) "" else "LIVE"
    }

    fun formatQuarterNumber(sportType: SportType?, hasShootout: Boolean): String {
        // NHL has three regulation periods, other sports four, and this limit splits regulation
        // from overtime below.
        val halftimeQuaterNumber: Int =
            if (sportType == SportType.NHL) 3 else 4
        // A missing or non-numeric quarterNumber becomes -1, which yields an empty string in both
        // branches.
        val period = liveScore?.quarterNumber?.toIntOrNull() ?: -1
        return if (sportType == SportType.NHL) {
            if (period >= 0) {
                // For NHL, period 2 gives the uppercased ordinal; past period 3 with a shootout,
                // period 4 gives "OT1" and any later period "SO"; without a shootout, period 5
                // gives "OT2".
                if (period <= halftimeQuaterNumber) period.toOrdinal().uppercase() else if (hasShootout && period == halftimeQuaterNumber + 1) "OT1" else if (hasShootout) "SO" else if (period > halftimeQuaterNumber) "OT${period - 3}" else period.toOrdinal().uppercase()
            } else {
                ""
            }
        } else {
            if (period >= 0) {
                // Other sports count overtimes past the fourth quarter, so period 6 gives "2OT"
                // and period 4 the uppercased ordinal.
                if (period > halftimeQuaterNumber) "${period - halftimeQuaterNumber}OT" else period.toOrdinal().uppercase()
            } else {
                ""
            }
        }
    }

    /**
     * Halftime is tested before the game-ended check, and an empty string is given when there is
     * no liveScore.
     */
    fun timeRemaining(appType: SportType?): String {
        // Timers should display "Halftime" when at halftime, and "Final" when the game is complete.
        return if (liveScore?.isHalfTime() == true) {
            "Halftime"
        }

        // Game is final
        else if (liveScore?.hasGameEnded(appType) == true) "Final"
        else liveScore?.timeRemaining ?: ""
    }


    fun isHomeGame(appTeamAbbrev: String? = ""): Boolean {
        // Counts as home when homeAwayGame is "home" in any case, or when the home club's
        // abbreviation matches appTeamAbbrev ignoring case.
        return true == homeAwayGame?.equals("home", true) || homeClub?.teamAbbr?.equals(
            appTeamAbbrev,
            true
        ) == true


    }
    fun getScheduleDateTime(): String {

        val date: Date = getStarDate() ?: return ""

        // Gives an empty string when there is no start date or formatting gives null; "07:30PM"
        // becomes "07:30pm".
        return date.displayDateWith("E, MMM d | hh:mma z")?.replace("AM", "am")?.replace("PM", "pm") ?: ""
    }

    fun gameStatus(sportType: SportType?): GameStatus {
        if (sportType == SportType.NHL) {
           // For NHL the status comes only from gameStatusText, and no liveScore or no text means
           // NotStarted.
           return liveScore?.gameStatusText?.let { it.parseNhlGameStatus() } ?: GameStatus.NotStarted
        }

        // Order sets the result: ended beats started, and Halftime is only returned when
        // hasGameStarted is false.
        return when {
            liveScore?.hasGameEnded(sportType) == true -> GameStatus.Final
            hasGameStarted(sportType) -> GameStatus.Started
            liveScore?.isHalfTime() == true -> GameStatus.Halftime
            else -> GameStatus.NotStarted
        }
    }

    fun generateStatus(
        sportType: SportType?,
        lowercase: Boolean = false,
        hasShootout: Boolean = false
    ): String {
        // Priority is FINAL, then HALFTIME, then the end-of-quarter status text, then a
        // sport-specific clock line.
        return if (liveScore?.hasGameEnded(sportType) == true) {
            "FINAL"
        } else if (liveScore?.isHalfTime() == true) {
            "HALFTIME"
        } else if (liveScore?.isEndOfQuarter() == true) {
            liveScore?.gameStatusText?.uppercase() ?: ""
        } else if (sportType == SportType.CFL || sportType == SportType.NBA || sportType == SportType.NHL) {
            // Blank parts are dropped before joining, so for NBA a clock of "1:10" in period 6
            // gives "1:10 | 2OT", or "1:10 | 2ot" when lowercase is set; an empty clock leaves
            // just "2OT".
            listOf(
                liveScore?.timeRemaining ?: "",
                formatQuarterNumber(sportType, hasShootout)
            ).filter { it.isNotBlank() }.joinToString(" | ").let { quarterStatus ->
                if (lowercase) quarterStatus.lowercase() else quarterStatus
            }
        } else {
            liveScore?.timeRemaining ?: ""
        }
    }

    fun toLiveGameDataModel(
        sponsor: VzMenuItem?,
        app: AppConfiguration.SportApp?,
        game: GameDataModel? = null
    ): LiveGameDataModel {
        val mAppType = app?.sportType
        // For CFL, NBA and NHL the home and visiting sides are swapped in the model
        val isNotCFLOrNBAOrNHL = mAppType != SportType.CFL && mAppType != SportType.NBA && mAppType != SportType.NHL
        // Whether the app's own team is the home side; it gates the ticket, parking and preview
        // buttons.
        val isMyTeam = isHomeGame(app?.teamAbbrev)

        // A non-blank ticketMasterUrl wins, then the passed game's ticketsUrl, and an empty string
        // otherwise.
        val appUrlBuyTicket =
            ticketMasterUrl.takeIf { !it.isNullOrBlank() } ?: game?.ticketsUrl ?: ""
        // NBA always takes the app's parking URL; other sports reuse a non-blank ticketMasterUrl
        // and only then the game's parkingUrl.
        val appParkingUrl =
            (if (mAppType == SportType.NBA) app?.buyParkingUrl else ticketMasterUrl.takeIf { !it.isNullOrBlank() }
                ?: game?.parkingUrl)
        val appUrlTuneInOrMatchCenter =
            (if (mAppType == SportType.NBA) app?.tuneInUrl else matchCenterUrl)

        val buttons = mutableListOf<VstScheduleButton>()

        val statusGame = gameStatus(app?.sportType)

        val showBuyTickets =
            statusGame == GameStatus.NotStarted && !appUrlBuyTicket.isNullOrBlank() && isMyTeam
        // This gate checks app.buyParkingUrl for every sport, not appParkingUrl.
        val showBuyParkingTickets =
            statusGame == GameStatus.NotStarted && !app?.buyParkingUrl.isNullOrBlank() && isMyTeam

        // Outside NBA a preview shows only for a home game with a match center URL; in NBA the
        // tune-in shows only for an away game with a tune-in URL.
        val showTuneInOrPreview = if (mAppType != SportType.NBA)
            statusGame == GameStatus.NotStarted && !matchCenterUrl.isNullOrBlank() && isMyTeam
        else
            statusGame == GameStatus.NotStarted && !app?.tuneInUrl.isNullOrBlank() && !isMyTeam

        if (showBuyTickets) {
            buttons.add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyTickets))
        }
        if (showBuyParkingTickets) {
            buttons.add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyParking))
        }
        // Every other button needs NotStarted, so the live-stats button never shares the list with
        // them; NHL names it GameTracker.
        if (statusGame != GameStatus.NotStarted) {
            val btnLiveStats =
                VstScheduleButton(
                    ButtonType.Solid, if (mAppType == SportType.NHL) VstScheduleButtonType.GameTracker else VstScheduleButtonType.LiveStats)
            buttons.add(btnLiveStats)
        }
        if (showTuneInOrPreview) {
            val btnShowTuneInOrPreview =
                VstScheduleButton(
                    ButtonType.Solid,
                    if (mAppType != SportType.NBA) {
                        // CFL uses GameTracker for this slot and other sports outside NBA use
                        // Preview.
                        if(mAppType == SportType.CFL) VstScheduleButtonType.GameTracker else VstScheduleButtonType.Preview
                    } else {
                        VstScheduleButtonType.TuneIn
                    }
                )
            // With tickets, parking and preview all shown, the restyle below gives Solid, Stroked,
            // Solid in that order.
            buttons.add(btnShowTuneInOrPreview)
        }

        // Alternate button styles: even positions solid, odd positions stroked
        val activateStyle = buttons.mapIndexed { index, item ->
            item.copy(type = if (index % 2 == 0) ButtonType.Solid else ButtonType.Stroked)
        }

        val zonedScheduleDateTime: String = getScheduleDateTime()

        // For CFL, NBA and NHL team1 takes the visiting club's score and logo and team2 the home
        // club's; with no start date the countdown is measured from now to now.
        val value = LiveGameDataModel(
            gameId = gameId,
            timeRemaining = Date().timeRemaining(getStarDate() ?: Date()),
            dateTime = zonedScheduleDateTime,
            team1Score = (if (isNotCFLOrNBAOrNHL) liveScore?.homeScore else liveScore?.awayScore),
            team2Score = (if (isNotCFLOrNBAOrNHL) liveScore?.awayScore else liveScore?.homeScore),
            team1LogoUrl = if (isNotCFLOrNBAOrNHL) homeClub?.teamLogo else visitClub?.teamLogo,
            team2LogoUrl = if (isNotCFLOrNBAOrNHL) visitClub?.teamLogo else homeClub?.teamLogo,
            isHomeGame = isMyTeam,
            gameStatus = statusGame,
            sponsor = sponsor,
            broadcast = broadcastPartners.takeIf { !it.isNullOrBlank() }
                ?: game?.broadcast ?: "",
            gameTimeStatus = generateStatus(
                mAppType,
                hasShootout = liveScore?.hasShootout() ?: false
            ),
            statusLabel = generateLabel(app),
            dayKey = getDayKey(),
            buttons = activateStyle,
            game = GameDataModel(
                id = gameId ?: "",
                team1Name = (if (isNotCFLOrNBAOrNHL) homeClub?.teamAbbr else visitClub?.teamAbbr) ?: "",
                team2Name = (if (isNotCFLOrNBAOrNHL) visitClub?.teamAbbr else homeClub?.teamAbbr) ?: "",
                previewUrl = appUrlTuneInOrMatchCenter ?: "",
                ticketsUrl = appUrlBuyTicket,
                parkingUrl = (appParkingUrl ?: ""),
                startDate = getStarDate(),
                dateTime = getStarDate()?.displayDateWith(
                    "MMMM d |  hh:mma z",
                    configTimezoneOrDefault
                )?:"",
                isNbaInSeasonTournament = game?.isNbaInSeasonTournament ?: false
            ),
            playoffsExtraLabel =
                if (mAppType == SportType.NHL) liveScore?.playoffsSeries?.getFullStatus() ?: ""
                else if (mAppType == SportType.MLS) conferenceStatus ?: ""
                else ""
        )

        return value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgImage)
        parcel.writeString(broadcastPartners)
        parcel.writeString(gameDateTime)
        parcel.writeString(gameId)
        parcel.writeString(homeAwayGame)
        // A 0 flag marks a null club, and 1 is followed by the club's own parcel data, matching
        // the constructor's read.
        if (homeClub == null) parcel.writeInt(0) else {parcel.writeInt(1); homeClub.writeToParcel(parcel, flags) }
        parcel.writeString(listenLive)
        // Copying the var into a local lets the null check smart-cast it for the write call.
        val liveScore = liveScore
        if (liveScore == null) parcel.writeInt(0) else {parcel.writeInt(1); liveScore.writeToParcel(parcel, flags) }
        parcel.writeString(matchCenterUrl)
        parcel.writeString(messageQueueTopicPath)
        parcel.writeString(stadiumInfo)
        // compareTo(false) writes 1 for true and 0 for false after the presence flag.
        if (success == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(success.compareTo(false)) }
        parcel.writeString(ticketMasterUrl)
        if (visitClub == null) parcel.writeInt(0) else {parcel.writeInt(1); visitClub.writeToParcel(parcel, flags) }
        parcel.writeString(conferenceStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<GameScoreResponse> {
        override fun createFromParcel(parcel: Parcel): GameScoreResponse {
            return GameScoreResponse(parcel)
        }

        override fun newArray(size: Int): Array<GameScoreResponse?> {
            return arrayOfNulls(size)
        }
    }


}
