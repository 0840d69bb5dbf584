/*
 * Starts a browser view of the wallet home page from the given activity. Nothing is returned to
 * the activity.
 */
package com.dranotix.tickets.safetix

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens Google Wallet in the browser, where the member signs in with Google to save the ticket. */
class GoogleSignInClient {
    fun openTab(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(WALLET_URL)))
    }

    private companion object {
        const val WALLET_URL = "https://pay.google.com/gp/w/home"
    }
}
