/*
 * Java-callable logging helpers that set a Timber tag on each call.
 */
package com.dranotix.tickets.util

/**
 * The SDK's log: forwards to Timber under the given tag.
 */
object Log {
    /**
     * Timber.tag applies only to the next log call, so each method sets it right before logging.
     */
    @JvmStatic
    fun d(tag: String, message: String?) = timber.log.Timber.tag(tag).d(message)

    @JvmStatic
    fun i(tag: String, message: String?) = timber.log.Timber.tag(tag).i(message)

    @JvmStatic
    fun e(tag: String, message: String?) = timber.log.Timber.tag(tag).e(message)

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) = timber.log.Timber.tag(tag).e(throwable, message)
}
