/*
 * Drives the checkout cart countdown through LiveData. The caller passes the remaining time and a
 * coroutine scope; observers get a formatted time each second and one finish event. stopTimer, a
 * new setTimer or cancelling the scope ends the count without that event.
 */
package com.dranotix.purchase.internal.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.purchase.internal.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The checkout cart's countdown: the time left as the page reports it, and its end. */
internal interface CartTimerDelegate {
    val pendingTimeLiveData: LiveData<String>
    val timerFinishedLiveData: LiveData<Event<Unit>>
    fun setTimer(timeRemaining: String, scope: CoroutineScope)
    fun stopTimer()
}

/**
 * Counts down from the time the page reports ("m:ss", or seconds), once a second; at zero the
 * timer finishes. A new report restarts the count from the reported time.
 */
internal class CartTimerDelegateImpl : CartTimerDelegate {
    private val pendingTimeMutableLiveData = MutableLiveData<String>()
    override val pendingTimeLiveData: LiveData<String> = pendingTimeMutableLiveData
    private val timerFinishedMutableLiveData = MutableLiveData<Event<Unit>>()
    override val timerFinishedLiveData: LiveData<Event<Unit>> = timerFinishedMutableLiveData
    private var job: Job? = null

    override fun setTimer(timeRemaining: String, scope: CoroutineScope) {
        // Input that cannot be parsed leaves any running countdown untouched.
        val seconds = parseSeconds(timeRemaining) ?: return
        // Cancel first, so only one countdown writes to the LiveData at a time.
        job?.cancel()
        job = scope.launch {
            // "1:05" gives 65 seconds, posting 1:05 down to 0:00, which is 66 values over 65
            // seconds. A negative count like "-5" skips the loop and finishes at once with no time
            // posted.
            for (left in seconds downTo 0) {
                // The value is set directly, and MutableLiveData.setValue throws off the main
                // thread, so the scope must run on the main thread.
                pendingTimeMutableLiveData.value = format(left)
                if (left == 0) break
                delay(1000)
            }
            // Reached only when the loop ends without cancellation; stopTimer or a new setTimer
            // cancels inside delay and skips this event.
            timerFinishedMutableLiveData.value = Event(Unit)
        }
    }

    override fun stopTimer() {
        job?.cancel()
        job = null
    }

    private fun parseSeconds(time: String): Int? {
        // Surrounding spaces and double quotes are stripped, so a quoted value like "1:05" also
        // parses.
        val parts = time.trim().trim('"').split(":")
        // return null leaves parseSeconds, not just the lambda, so one bad part, or an empty
        // string, rejects the whole input.
        val numbers = parts.map { it.trim().toIntOrNull() ?: return null }
        // Each part multiplies the running total by 60: "1:05" gives 65, "1:02:03" gives 3723 and
        // "90" gives 90.
        return numbers.fold(0) { total, part -> total * 60 + part }
    }

    /**
     * Minutes are not capped, so 3723 seconds shows as 62:03.
     */
    private fun format(seconds: Int) = "%d:%02d".format(seconds / 60, seconds % 60)
}
