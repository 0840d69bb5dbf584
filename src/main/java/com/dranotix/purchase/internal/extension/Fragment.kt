package com.dranotix.purchase.internal.extension

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.dranotix.discoveryapi.models.DiscoveryEvent
import timber.log.Timber

/** Opens a link in Custom Tabs, or in any browser when Custom Tabs are not available. */
internal fun Fragment.openInCustomTabs(url: String) {
    val context = context ?: return
    try {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    } catch (e: ActivityNotFoundException) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No browser for $url")
        }
    }
}

internal fun openInCustomTabs(fragment: Fragment, url: String) = fragment.openInCustomTabs(url)

internal fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

internal fun ConsoleMessage?.isError(): Boolean = this?.messageLevel() == ConsoleMessage.MessageLevel.ERROR

/** An error dialog with one button; [failureMessage], when given, follows the body text. */
internal fun Fragment.showErrorDialog(
    @StringRes title: Int,
    @StringRes body: Int,
    @StringRes okText: Int,
    failureMessage: String? = null,
    listener: DialogInterface.OnClickListener
): AlertDialog {
    val message = getString(body) + (failureMessage?.let { "\n$it" } ?: "")
    return AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText, listener)
        .create()
}

internal fun Fragment.showWarningDialog(
    @StringRes message: Int,
    @StringRes positiveActionResId: Int,
    @StringRes negativeActionResId: Int,
    negativeListener: DialogInterface.OnClickListener,
    positiveListener: DialogInterface.OnClickListener
): AlertDialog = AlertDialog.Builder(requireContext())
    .setMessage(message)
    .setPositiveButton(positiveActionResId, positiveListener)
    .setNegativeButton(negativeActionResId, negativeListener)
    .create()

/** No start date, or one still to be announced. */
internal fun isStartDateMissing(discoveryEvent: DiscoveryEvent): Boolean =
    discoveryEvent.isDateTBA == true || discoveryEvent.isDateTBD == true ||
        (discoveryEvent.startDate.isNullOrBlank() && discoveryEvent.localStartDate.isNullOrBlank())

/** The event runs over several days with no one start time. */
internal fun hasMultipleDatesAndTimes(discoveryEvent: DiscoveryEvent): Boolean =
    discoveryEvent.spanMultipleDays == true

/** Entry at any time of the day: a date with no specific time. */
internal fun isTimedEntry(discoveryEvent: DiscoveryEvent): Boolean =
    discoveryEvent.hasNoSpecificTime == true || discoveryEvent.isTimeTBA == true
