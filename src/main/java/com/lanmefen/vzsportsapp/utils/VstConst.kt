/*
 * Shared constants: date format patterns, the fallback error text used by
 * ExceptionWithTraceIdMessage, and a host name.
 */
package com.lanmefen.vzsportsapp.utils

object VstConst {

    const val emkitDateFormat = "yyyy-MM-d HH:mm:ss.S"
    const val storyDateFormat = "yyyy-MM-dd HH:mm:ss.S"
    const val storyDateFormatAlt = "yyyy-MM-dd HH:mm:ss"
    const val UNIVERSAL_ERROR_MESSAGE = "Something went wrong. Try again later."

    const val tmHost = "dranotix.com"

}
