package com.alnovex.emvenue.ignite

interface IgniteSignInListener {
    fun onCancel()
    fun onTokenReady(token: String)
}
