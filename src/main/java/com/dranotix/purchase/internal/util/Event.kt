/*
 * Event wraps a value so that repeated deliveries act on it once; TimeDuration measures wall-clock
 * time between two marks.
 */
package com.dranotix.purchase.internal.util

import java.util.Date

/**
 * A LiveData value that is handled once: observers read it with getContentIfNotHandled.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        // The first call returns the content and marks it handled; later calls get null, though
        // peekContent still returns it.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}

/**
 * How long a page took: started at setStartTime, ended at setEndTime; [time] in milliseconds.
 */
class TimeDuration {
    var startTime: Date? = null
    var endTime: Date? = null

    val time: Long
        get() = (endTime?.time ?: 0L) - (startTime?.time ?: 0L)

    fun setStartTime() {
        startTime = Date()
    }

    fun setEndTime() {
        endTime = Date()
    }

    fun clear() {
        startTime = null
        endTime = null
    }
}

/** The domains whose web cookies carry the signed-in fan's tokens. */
internal fun getDomainList(): List<String> = domainList
