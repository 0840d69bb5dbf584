/*
 * Two-method callback for calls that return no value; the failure message may be null.
 */
package com.lanmefen.utils.network

/**
 * Result of a call without a value whose failure is only a message.
 */
interface BaseResponseLessListener {
    fun onSuccess()
    fun onFailure(errorMessage: String?)
}
