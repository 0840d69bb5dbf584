/*
 * Logs status, message and trace id, then builds ExceptionWithTraceIdMessage; the status defaults
 * to -1 and only reaches the log.
 */
@file:JvmName("ExceptionWithTraceIdMessageKt")

package com.lanmefen.vzsportsapp.utils

import com.lanmefen.utils.logs.Logger

fun createExceptionWithTraceIdMessage(status: Int? = -1, message: String?, traceIdMessage: String?):
         ExceptionWithTraceIdMessage {
            Logger.d("#TraceID Exception: status: $status message: $message XTraceID: $traceIdMessage,")
            return ExceptionWithTraceIdMessage(message, traceIdMessage)
}
