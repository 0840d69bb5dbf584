/*
 * Turns an Airship live update into a game-score notification for basketball and for hockey. Both
 * builders read the same keys from the update content, where a missing or non-string value becomes
 * an empty string. Each one works out a status line from the game status and period fields, then
 * hands teams, scores, logos, status and button deep links to
 * VstLiveActivityUtils.createNotification. The basketball builder ranks periods and marks halftime
 * and ends of periods, while the hockey builder shows the status text as it arrives and uses the
 * layouts without team names and a single button.
 */
package com.lanmefen.vzsportsapp.utils.airship.liveActivity

import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.liveupdate.LiveUpdate
import com.urbanairship.liveupdate.LiveUpdateResult
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsframework.R

fun crateNbaLiveActivity(
    context: Context,
    update: LiveUpdate,
    channelId: String
): LiveUpdateResult<NotificationCompat.Builder> {
    val homeScore = update.content.opt("home_team_score").getString("")
    val awayScore = update.content.opt("away_team_score").getString("")

    val homeLogoUrl = update.content.opt("home_team_logoUrl").getString("")
    val awayLogoUrl = update.content.opt("away_team_logoUrl").getString("")

    val homeName = update.content.opt("home_team_abbr").getString("")
    val awayName = update.content.opt("away_team_abbr").getString("")

    val quarter = update.content.opt("quarter_number").getString("")
    val statusUpdate = update.content.opt("status_update").getString("")
    val gameStatusText = update.content.opt("game_status_text").getString("")

    // The status text is lowercased before matching, so "Final" or "Game Ended" count as finished,
    // and so does any period value containing "GameEnded" in any case.
    val isFulltime = listOf("fulltimepens", "fulltime", "final", "gameended", "game ended").contains(gameStatusText.lowercase()) || quarter.contains("GameEnded", ignoreCase = true)
    val isHalftime = listOf("halftime", "half time").contains(gameStatusText.lowercase()) || quarter.equals("halfTime", ignoreCase = true)
    // A status such as "End of 3rd Quarter" matches here, and the pushed stage then reads "End of
    // <period>" rather than the status line.
    val isEndOf = gameStatusText.lowercase().startsWith("end of")

    // Periods past the fourth are shown as overtime; non-numeric values are kept as they are
    val quarterUpdate = try {
        // "6" gives "OT2" and "5" gives "OT1"; an empty or non-numeric value throws
        // NumberFormatException and is shown unchanged.
        val quarterNumber = quarter.toInt()
        if (quarterNumber < 5) {
            quarterNumber.toOrdinal()
        } else {
            "OT${quarterNumber - 4}"
        }
    } catch (e : Exception) {
        quarter
    }

    // Final is tested before halftime, so a period of "GameEnded" wins over a halftime status;
    // otherwise the result looks like "<status>  |  3rd" with two spaces around the bar.
    val gameStatus = if (isFulltime) {
        context.getString(R.string.vst_final).uppercase()
    } else if(isHalftime){
        context.getString(R.string.vst_halftime).uppercase()
    } else {
        "$statusUpdate  |  $quarterUpdate"
    }

    // This takes precedence over the final and halftime labels whenever the status text begins
    // with "end of".
    val pushText = if(isEndOf) "End of $quarterUpdate" else gameStatus

    val detailsDeeplink =
        update.content.opt("game_details_deeplink").getString("")
    val tuneInDeeplink =
        update.content.opt("tune_in_deeplink").getString("")

    // Once the game is over the first button switches to match stats; the second button is always
    // tune-in.
    val cta1 =
        if (isFulltime) R.string.vst_match_stats_schedule else R.string.vst_live_stats_schedule

    val pushNotification = VstLiveActivityUtils.createNotification(
        context = context,
        channelId = channelId,
        awayPushText = awayName, awayPushValue = awayScore, awayLogoUrl = awayLogoUrl,
        homePushText = homeName, homePushValue = homeScore, homeLogoUrl = homeLogoUrl,
        stage = pushText,
        cta1 = cta1,
        cta2 = R.string.vst_tune_in,
        cta1Deeplink = detailsDeeplink,
        cta2Deeplink = tuneInDeeplink
    )

    return LiveUpdateResult.ok(pushNotification)
}

/**
 * Reads the same content keys as the basketball builder but does not convert the period into a
 * rank.
 */
fun crateNhlLiveActivity(
    context: Context,
    update: LiveUpdate,
    channelId: String
): LiveUpdateResult<NotificationCompat.Builder> {
    val homeScore = update.content.opt("home_team_score").getString("")
    val awayScore = update.content.opt("away_team_score").getString("")

    val homeLogoUrl = update.content.opt("home_team_logoUrl").getString("")
    val awayLogoUrl = update.content.opt("away_team_logoUrl").getString("")

    val homeName = update.content.opt("home_team_abbr").getString("")
    val awayName = update.content.opt("away_team_abbr").getString("")

    val quarter = update.content.opt("quarter_number").getString("")
    val statusUpdate = update.content.opt("status_update").getString("")
    val gameStatusText = update.content.opt("game_status_text").getString("")

    // Here the period must equal "GameEnded", ignoring case, rather than just contain it; a status
    // of "Cancelled" also shows FINAL.
    val isFulltime = listOf("closed", "complete", "cancelled", "unnecessary", "final").contains(gameStatusText.lowercase()) || quarter.equals("GameEnded", ignoreCase = true)

    val gameStatus = if (isFulltime) {
        context.getString(R.string.vst_final).uppercase()
    } else {
        "$statusUpdate  |  $gameStatusText"
    }

    val detailsDeeplink =
        update.content.opt("game_details_deeplink").getString("")

    // Only one button is passed, and its label is the game tracker string pointing at the game
    // details deep link.
    val pushNotification = VstLiveActivityUtils.createNotification(
        context = context,
        bigLayoutId = R.layout.vst_airship_live_update_big_no_name,
        smallLayoutId = R.layout.vst_airship_live_update_small_no_name,
        channelId = channelId,
        awayPushText = awayName, awayPushValue = awayScore, awayLogoUrl = awayLogoUrl,
        homePushText = homeName, homePushValue = homeScore, homeLogoUrl = homeLogoUrl,
        stage = gameStatus,
        cta1 = R.string.vst_gametracker,
        cta1Deeplink = detailsDeeplink
    )

    return LiveUpdateResult.ok(pushNotification)
}
