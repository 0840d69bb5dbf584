package com.dranotix.tickets.util

object CommonUtils {
    private const val PSDK_VERSION = "1.0.0"

    /** Version of this SDK, sent in the X-Tmx-Client-SDK header. */
    @JvmStatic
    fun getPsdkVersionString(): String = PSDK_VERSION
}
