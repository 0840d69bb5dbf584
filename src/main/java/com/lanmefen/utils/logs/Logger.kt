/*
 * Single entry point for app logging that holds two Timber trees, a console tree and the file
 * tree, and plants or uproots each on request. init must run first, because debugTree is lateinit
 * and enableLogs or disableLogs throws before it. Each level method sets a one-shot tag, either
 * the given one or the calling class's simple name taken from a synthetic stack trace. When no
 * context existed at init, the file operations do nothing.
 */
package com.lanmefen.utils.logs

import android.content.Context
import com.lanmefen.utils.LanmefenContextProvider
import java.util.regex.Pattern
import timber.log.Timber

object Logger {
    private const val TRACE_TAG = "TRACE_ANDROID"
    private lateinit var debugTree: Timber.DebugTree
    private var fileLogger: FileLoggerTree? = null

    @JvmStatic
    fun init() {
        LanmefenContextProvider.context?.let {
            fileLogger = FileLoggerTree(it)
        }
        debugTree = Timber.DebugTree()
    }

    @JvmStatic
    fun enableLogs() {
        Timber.plant(debugTree)
    }

    @JvmStatic
    fun disableLogs() {
        Timber.uproot(debugTree)
    }

    @JvmStatic
    fun enableFileLogs() {
        fileLogger?.let {
            Timber.plant(it)
        }
    }

    @JvmStatic
    fun disableFileLogs() {
        fileLogger?.let {
            Timber.uproot(it)
        }
    }

    @JvmStatic
    fun sendLogs(context: Context, vararg emails: String) {
        fileLogger?.sendLogs(context, *emails)
    }

    @JvmStatic
    fun setMaxFileSize(size: String) {
        fileLogger?.setMaxFileSize(size)
    }

    fun clearFile() {
        fileLogger?.clear()
    }

    @JvmStatic
    fun i(message: String) {
        setTag(null)
        Timber.i(message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        setTag(tag)
        Timber.i(message)
    }

    @JvmStatic
    fun e(message: String) {
        setTag(null)
        Timber.e(message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        setTag(tag)
        Timber.e(message)
    }

    @JvmStatic
    fun d(message: String) {
        setTag(null)
        Timber.d(message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        setTag(tag)
        Timber.d(message)
    }

    @JvmStatic
    fun v(message: String) {
        setTag(null)
        Timber.v(message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        setTag(tag)
        Timber.v(message)
    }

    @JvmStatic
    fun w(message: String) {
        setTag(null)
        Timber.w(message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        setTag(tag)
        Timber.w(message)
    }

    /**
     * Traces are logged at error level under TRACE_ANDROID, with the caller's class name as the
     * first field, for example "HomeFragment - tapped - Home".
     */
    @JvmStatic
    fun t(value: String, screenName: String) {
        t(traceTag(), value, screenName)
    }

    // Stands in the frame that setTag fills on the other paths, so getTag reads the same depth.
    private fun traceTag(): String = getTag()

    @JvmStatic
    private fun t(type: String, value: String, screenName: String) {
        setTag(TRACE_TAG)
        Timber.e("$type - $value - $screenName")
    }

    private const val MAX_TAG_LENGTH = 23
    private const val CALL_STACK_INDEX = 3
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

    /**
     * Timber applies this tag only to the next log call on the current thread, which is why every
     * level method sets it immediately before logging.
     */
    private fun setTag(tag: String?) {
        Timber.tag(tag ?: getTag())
    }

    // Derives a tag from the simple name of the calling class, without anonymous class suffixes.
    private fun getTag() : String {
        // Index 3 skips getTag, then setTag or traceTag, then the public method, which lands on
        // the caller's frame. Another wrapper layer would shift the tag onto the wrong class.
        val stackTrace = Throwable().stackTrace
        if (stackTrace.size <= CALL_STACK_INDEX) {
            throw IllegalStateException(
                "Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        // For example, "com.app.Home$1$2" loses "$1$2" and then its package, which gives "Home"; a
        // named nested part such as "Outer$Inner" is kept.
        var tag = stackTrace[CALL_STACK_INDEX].className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        return tag
    }
}
