/*
 * Checks connectivity once, when called, and runs the action synchronously on the caller's thread.
 * When offline, only the short no-internet toast appears.
 */
package com.dranotix.tickets.common

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.util.TmxToast

/** Runs [action] when the device is online; otherwise tells the member there is no connection. */
fun Context.isDeviceConnected(action: () -> Unit) {
    if (TmxNetworkUtil.isDeviceConnected(this)) action() else TmxToast.showShort(this, R.string.tickets_no_internet)
}
