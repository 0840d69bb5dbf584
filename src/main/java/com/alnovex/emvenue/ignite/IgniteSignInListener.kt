/*
 * Declares sign-in callbacks for cancellation, or for a token that may be null.
 */
package com.alnovex.emvenue.ignite

interface IgniteSignInListener {
    fun onCancel()
    fun onTokenReady(token: String?)
}
