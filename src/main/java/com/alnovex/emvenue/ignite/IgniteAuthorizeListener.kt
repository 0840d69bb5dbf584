/*
 * Declares a single callback that reports, as a Boolean, whether authorization succeeded.
 */
package com.alnovex.emvenue.ignite

interface IgniteAuthorizeListener {
    fun isAuthorized(isAuthorized: Boolean)
}
