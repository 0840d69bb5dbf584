/*
 * Turns live scores into an ongoing NotificationCompat builder. createNotification loads both
 * logos and fills a collapsed and an expanded RemoteViews through one helper. It then inserts a
 * row of one or two buttons into the expanded view. Every click target is an activity
 * PendingIntent for an ACTION_VIEW deeplink limited to the app's own package. The caller posts the
 * returned builder, and setOnlyAlertOnce keeps later updates under the same id silent.
 */
package com.lanmefen.vzsportsapp.utils.airship.liveActivity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsframework.R
import com.squareup.picasso.Picasso

/**
 * Builds the live-score notification of a game: away team left, home team right, the stage text
 * between them and up to two action buttons that open their deeplinks.
 */
object VstLiveActivityUtils {

    fun createNotification(
        context: Context,
        channelId: String,
        @LayoutRes bigLayoutId: Int = R.layout.vst_airship_live_update_big,
        @LayoutRes smallLayoutId: Int = R.layout.vst_airship_live_update_small,
        smallIcon: Int = VstConfigurator.resourceConfig.statusBarIcon,
        awayPushText: String,
        awayPushValue: String,
        awayLogoUrl: String,
        homePushText: String,
        homePushValue: String,
        homeLogoUrl: String,
        stage: String,
        @StringRes cta1: Int,
        @StringRes cta2: Int? = null,
        cta1Deeplink: String,
        cta2Deeplink: String? = null
    ): NotificationCompat.Builder {
        // Picasso's get() blocks and refuses to run on the main thread. Any failure, including
        // that one, makes loadLogo return null.
        val awayLogo = loadLogo(context, awayLogoUrl)
        val homeLogo = loadLogo(context, homeLogoUrl)

        // A local helper, so the collapsed and expanded views get the same scores, stage and
        // logos. The bitmaps are loaded once and reused by both.
        fun scoreViews(@LayoutRes layoutId: Int) = RemoteViews(context.packageName, layoutId).apply {
            setTextViewText(R.id.team_1_score, awayPushValue)
            setTextViewText(R.id.team_2_score, homePushValue)
            setTextViewText(R.id.vst_status, stage)
            // The "no name" layouts have no name views; setting them there would fail on apply.
            if (layoutId == R.layout.vst_airship_live_update_big || layoutId == R.layout.vst_airship_live_update_small) {
                setTextViewText(R.id.team_1_name, awayPushText)
                setTextViewText(R.id.team_2_name, homePushText)
            }
            // A null logo leaves whatever image the layout itself sets.
            awayLogo?.let { setImageViewBitmap(R.id.team_1_image, it) }
            homeLogo?.let { setImageViewBitmap(R.id.team_2_image, it) }
        }

        val big = scoreViews(bigLayoutId)
        // The second button appears only with both a label and a non-blank deeplink. If either is
        // missing, the one-button layout is used.
        val buttons = if (cta2 != null && !cta2Deeplink.isNullOrBlank()) {
            RemoteViews(context.packageName, R.layout.vst_notification_buttons_2).apply {
                setTextViewText(R.id.button_2, context.getString(cta2))
                setOnClickPendingIntent(R.id.button_2, deeplinkIntent(context, cta2Deeplink, 2))
            }
        } else {
            RemoteViews(context.packageName, R.layout.vst_notification_buttons_1)
        }
        // Button 1 is filled the same way in either layout, so both button layouts must contain
        // button_1.
        buttons.setTextViewText(R.id.button_1, context.getString(cta1))
        buttons.setOnClickPendingIntent(R.id.button_1, deeplinkIntent(context, cta1Deeplink, 1))
        // Clearing the container first leaves exactly one button row in the expanded view.
        big.removeAllViews(R.id.button_container)
        big.addView(R.id.button_container, buttons)

        // The collapsed view is built here from smallLayoutId. Tapping the body opens cta1's
        // deeplink under request code 0.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(scoreViews(smallLayoutId))
            .setCustomBigContentView(big)
            .setContentIntent(deeplinkIntent(context, cta1Deeplink, 0))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
    }

    /**
     * A blank URL skips loading entirely and returns null.
     */
    private fun loadLogo(context: Context, url: String) =
        if (url.isBlank()) null else runCatching { Picasso.with(context).load(url).get() }.getOrNull()

    /**
     * The content intent and button 1 use the same cta1Deeplink, so only their request codes, 0
     * and 1, keep them as separate PendingIntents under FLAG_UPDATE_CURRENT.
     */
    private fun deeplinkIntent(context: Context, deeplink: String, requestCode: Int): PendingIntent {
        // setPackage limits resolution of the VIEW intent to this app's own activities.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName)
        // FLAG_IMMUTABLE is required for PendingIntents in apps targeting Android 12 or later.
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
