/*
 * A text view that counts down second by second and notifies a listener once the time runs out.
 * setCountDownDuration cancels any running timer before starting a new one, so only one timer
 * drives the text. Detaching from the window cancels it too, so a detached view gets no further
 * ticks or expiry call.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** Counts down to when a ticket (or its stream) becomes available, as "d hh:mm:ss", then tells the listener. */
class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun interface CountDownExpiredListener {
        fun onCountDownExpired()
    }

    private var timer: CountDownTimer? = null
    private var listener: CountDownExpiredListener? = null

    fun setCountDownExpiredListener(listener: CountDownExpiredListener?) {
        this.listener = listener
    }

    /** Starts counting down [durationMillis]; a duration of zero or less expires at once. */
    fun setCountDownDuration(durationMillis: Long) {
        timer?.cancel()
        text = format(durationMillis.coerceAtLeast(0))
        timer = object : CountDownTimer(durationMillis.coerceAtLeast(0), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = format(millisUntilFinished)
            }

            override fun onFinish() {
                text = format(0)
                listener?.onCountDownExpired()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun format(millis: Long): String {
        val s = millis / 1000
        // For 90061000 ms, s is 90061: days 1, hours 1, minutes 1, seconds 1, giving "1d
        // 01:01:01". Under a day the day part is dropped, as in "00:00:59".
        val days = s / 86400
        val time = String.format(Locale.US, "%02d:%02d:%02d", (s % 86400) / 3600, (s % 3600) / 60, s % 60)
        return if (days > 0) "${days}d $time" else time
    }
}
