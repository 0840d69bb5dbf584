/*
 * Holds an error message and a trace id text; callers get the message, or the universal fallback
 * when it is null or blank.
 */
package com.lanmefen.vzsportsapp.utils

import kotlin.text.isNullOrBlank

class ExceptionWithTraceIdMessage(override val message: String? = null, val traceIdMessage: String? = null) :
    Exception() {

    override fun getLocalizedMessage(): String? = message

    fun getMessageOrUniversalErrorMessage(): String {
        val errorMessage = localizedMessage
        if (errorMessage.isNullOrBlank()) return VstConst.UNIVERSAL_ERROR_MESSAGE
        return errorMessage
    }

}
