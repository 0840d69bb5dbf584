/*
 * Declares a single callback that reports, as a Boolean, whether sign-in succeeded.
 */
package com.alnovex.emkitmanager.holder

interface SeatGeekLinkNotifier {
    fun isSignedInSuccess(isSignInSuccess: Boolean)
}
