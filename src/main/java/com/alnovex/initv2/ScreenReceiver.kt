/*
 * Keeps a shared flag of whether the screen is on, set from screen-off and screen-on broadcasts.
 */
package com.alnovex.initv2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            isScreenOn = false
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            isScreenOn = true
        }
    }

    companion object {
        /**
         * Starts true until a broadcast arrives, and any other action leaves it unchanged.
         */
        var isScreenOn = true
    }
}
