/*
 * Declares a single callback signalling that sign-out has finished.
 */
package com.alnovex.emvenue.ignite

interface IgniteSignOutListener {
    fun onFinish()
}
