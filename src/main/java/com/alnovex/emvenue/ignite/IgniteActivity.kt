/*
 * Runs sign-in in a coroutine on the activity's lifecycle scope. With a session and no sign-in
 * extra, it shows the ticket list fragment; otherwise it starts the SDK login intent for a result.
 * onActivityResult passes a successful login to IgniteActivityResultTask and reports anything else
 * as a cancel before finishing. Every branch uses an IgniteManager built from the current team id.
 */
package com.alnovex.emvenue.ignite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.eventlist.TmxEventListView
import kotlinx.coroutines.launch

/**
 * Runs the Ticketmaster sign-in of the current team (VzTmConfig) and reports the access token to
 * IgniteManager's listener; without a sign-in result it reports a cancel. Opened without the
 * sign-in extra (showTickets) it shows the member's tickets when a session exists, else signs in.
 */
class IgniteActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SIGN_IN = "signIn"
        /**
         * The request code checked in onActivityResult; results with other codes are ignored.
         */
        private const val REQUEST_LOGIN = 4301

        /**
         * Sets the extra that makes onCreate skip the logged-in shortcut and always start a login.
         */
        fun getSignInIntent(context: Context): Intent =
            Intent(context, IgniteActivity::class.java).putExtra(EXTRA_SIGN_IN, true)
    }

    private val viewModel: IgniteActivityViewModel by viewModels(
        null,
        IgniteActivityDefaultViewModelFactory(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the delegated property forces the lazy view model to be created now, during
        // onCreate.
        viewModel
        // On recreation the flow is not restarted. A fragment already added is restored by the
        // fragment manager, and a pending login result still reaches onActivityResult.
        if (savedInstanceState != null) return
        lifecycleScope.launch {
            // Without a current team, the manager gets an empty team id.
            val manager = IgniteManager(VzTmConfig.currentTeam?.teamId ?: "")
            if (!intent.getBooleanExtra(EXTRA_SIGN_IN, false) && manager.isLoggedIn()) {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, TmxEventListView()).commit()
                return@launch
            }
            manager.getAccessToken(this@IgniteActivity)
            val login = com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.getTMAuthentication()
                ?.getLoginIntent(this@IgniteActivity)
            // A missing authentication object or a missing login intent both count as a cancel.
            if (login == null) {
                IgniteManager.notifySignInCancel()
                finish()
            } else {
                @Suppress("DEPRECATION")
                startActivityForResult(login, REQUEST_LOGIN)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOGIN) return
        if (resultCode == RESULT_OK) {
            lifecycleScope.launch { IgniteActivityResultTask(this@IgniteActivity).run() }
        } else {
            IgniteManager.notifySignInCancel()
            finish()
        }
    }

    /** Reads the new session's token and passes it to the sign-in listener. */
    suspend fun updateMemberInfo() {
        val token = IgniteManager(VzTmConfig.currentTeam?.teamId ?: "").getAccessToken(this)
        if (token.isNullOrEmpty()) IgniteManager.notifySignInCancel() else IgniteManager.notifyTokenReady(token)
    }
}
