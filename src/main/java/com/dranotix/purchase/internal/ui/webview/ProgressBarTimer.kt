/*
 * Runs an action on a coroutine after delayMillis, so quick loads never trigger it. Starting again
 * or stopping cancels the pending run.
 */
package com.dranotix.purchase.internal.ui.webview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs an action once a page has been loading for a while (the progress bar shows then). */
class ProgressBarTimer(private val delayMillis: Long = DEFAULT_DELAY) {
    private var job: Job? = null

    fun startProgressBarTimer(action: () -> Unit, scope: CoroutineScope) {
        // Cancel any earlier wait so that only the latest start can fire.
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            action()
        }
    }

    fun stopProgressBarTimer() {
        job?.cancel()
    }

    private companion object {
        const val DEFAULT_DELAY = 500L
    }
}
