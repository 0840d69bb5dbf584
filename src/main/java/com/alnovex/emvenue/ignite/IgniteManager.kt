/*
 * Wraps a tickets SDK and its authentication client behind paired entry points for showing
 * tickets, signing in and out, reading an access token, fetching member info and checking login
 * state. Each pair has a callback form and a suspend form. Most token, member and sign-out paths
 * first build a new authentication client from VzTmConfig settings and install a matching tickets
 * client in TicketsSDKSingleton, and only then query it. Interactive sign-in starts
 * IgniteActivity, and results come back through the companion's notify methods to whichever
 * listener signIn stored last.
 */
package com.alnovex.emvenue.ignite

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.Error
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Creating an instance calls VzTmConfig.setCurrentTeam with teamId before any other method on it
 * can run.
 */
class IgniteManager(teamId: String) {

    init {
        VzTmConfig.setCurrentTeam(teamId)
    }

    companion object {
        /**
         * These listeners are held in the companion, so all instances share one slot, and a later
         * signIn replaces the listener stored by an earlier one.
         */
        private var signInListener: IgniteSignInListener? = null
        private var signOutListener: IgniteSignOutListener? = null

        /**
         * Internal hooks that forward results to the stored listener. With no listener stored,
         * each call does nothing.
         */
        internal fun notifyTokenReady(token: String) {
            signInListener?.onTokenReady(token)
        }

        internal fun notifySignInCancel() {
            signInListener?.onCancel()
        }

        internal fun notifySignOutFinish() {
            signOutListener?.onFinish()
        }
    }

    /**
     * Opens the Ignite tickets screen.
     */
    fun showTickets(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, IgniteActivity::class.java))
    }

    fun signIn(activity: FragmentActivity, listener: IgniteSignInListener) {
        // The listener is stored before the activity starts, so a token or cancel reported through
        // notifyTokenReady or notifySignInCancel reaches this listener.
        IgniteManager.signInListener = listener
        activity.startActivity(IgniteActivity.getSignInIntent(activity))
    }

    fun signOut(
        activity: FragmentActivity,
        listener: IgniteSignOutListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        // Runs in the activity's lifecycleScope, so if the activity is destroyed first the
        // coroutine is cancelled and onFinish may never be called.
        activity.lifecycleScope.launch(dispatcher) {
            // Logout runs against a newly built client that uses the current forceNewSession
            // setting, not against whatever client was installed before.
            TicketsSDKSingleton.ticketsSdkClient = VzTmConfig.ticketsSDKClientBuilder
                .authenticationSDKClient(
                    VzTmConfig.tmAuthenticationBuilder
                        .forceNewSession(VzTmConfig.forceNewSession)
                        .build(activity)
                )
                .build(activity)

            // The callback passed to logout calls onFinish directly, not through
            // notifySignOutFinish.
            TicketsSDKSingleton.logout(activity) {
                listener.onFinish()
            }
        }
    }

    suspend fun signOut(activity: FragmentActivity) {
        TicketsSDKSingleton.ticketsSdkClient = VzTmConfig.ticketsSDKClientBuilder
            .authenticationSDKClient(
                VzTmConfig.tmAuthenticationBuilder
                    .forceNewSession(VzTmConfig.forceNewSession)
                    .build(activity)
            )
            .build(activity)

        // Does the same rebuild as the callback overload, but in the caller's coroutine, and calls
        // logout with no callback.
        TicketsSDKSingleton.logout(activity)
    }

    fun getAccessToken(
        activity: FragmentActivity,
        listener: IgniteSignInListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val authentication =
                VzTmConfig.tmAuthenticationBuilder
                    .forceNewSession(VzTmConfig.forceNewSession)
                    .build(activity)

            TicketsSDKSingleton.ticketsSdkClient = VzTmConfig
                .ticketsSDKClientBuilder
                .authenticationSDKClient(authentication)
                .build(activity)

            val accessToken = authentication
                .getToken(VzTmConfig.authSource)

            // A null or empty token falls back to interactive sign-in. The listener then hears
            // back later through notifyTokenReady or notifySignInCancel, not from this coroutine.
            if (accessToken.isNullOrEmpty()) {
                signIn(activity, listener)
            } else {
                listener.onTokenReady(accessToken)
            }
        }
    }

    suspend fun getAccessToken(activity: FragmentActivity): String? {
        val authentication =
            VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity)

        TicketsSDKSingleton.ticketsSdkClient = VzTmConfig
            .ticketsSDKClientBuilder
            .authenticationSDKClient(authentication)
            .build(activity)

        // Returns the token exactly as getToken gives it, null or empty included. No sign-in is
        // started here.
        return authentication
            .getToken(VzTmConfig.authSource)
    }

    fun getMemberInfo(
        activity: FragmentActivity,
        listener: IgniteMemberInfoListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            val authentication =
                VzTmConfig.tmAuthenticationBuilder
                    .forceNewSession(VzTmConfig.forceNewSession)
                    .build(activity)

            TicketsSDKSingleton.ticketsSdkClient = VzTmConfig
                .ticketsSDKClientBuilder
                .authenticationSDKClient(authentication)
                .build(activity)

            val accessToken = authentication
                .getToken(VzTmConfig.authSource)

            // Without a token, onUnauthenticated is reported and fetchUserDetails is never called.
            if (accessToken.isNullOrEmpty()) {
                listener.onUnauthenticated()
            } else {
                val result = authentication
                    .fetchUserDetails()

                // The Either's error and data are cast to the SDK's Error and TMMemberInfo before
                // they reach the listener.
                when (result) {
                    is Either.Error -> listener.onError(
                        errorMsg = (result.error as Error).message
                    )

                    is Either.Data -> listener.onMemberInfo(
                        memberInfo = result.data as TMMemberInfo
                    )
                }
            }
        }
    }

    suspend fun getMemberInfo(activity: FragmentActivity): TMMemberInfo? {
        val authentication =
            VzTmConfig.tmAuthenticationBuilder
                .forceNewSession(VzTmConfig.forceNewSession)
                .build(activity)

        TicketsSDKSingleton.ticketsSdkClient = VzTmConfig
            .ticketsSDKClientBuilder
            .authenticationSDKClient(authentication)
            .build(activity)

        val accessToken = authentication
            .getToken(VzTmConfig.authSource)

        // Returns null both when there is no token and when fetchUserDetails fails, so a caller
        // cannot tell the two cases apart.
        return if (accessToken.isNullOrEmpty()) {
            null
        } else {
            authentication
                .fetchUserDetails()
                .getOrNull()
        }
    }

    fun isLoggedIn(
        activity: FragmentActivity,
        listener: IgniteAuthorizeListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        activity.lifecycleScope.launch(dispatcher) {
            // Uses the client already installed in the singleton, with no rebuild. A null result
            // is reported as not authorized.
            val tmAuth = TicketsSDKSingleton.getTMAuthentication()

            if (tmAuth == null) {
                listener.isAuthorized(false)
                return@launch
            }

            // Every source is queried, even after a token has been found
            var isAuthorized = false
            for (source in AuthSource.values()) {
                // This check uses isNullOrBlank, so a whitespace-only token such as " " counts as
                // logged out here, while getAccessToken's isNullOrEmpty check would hand it on as
                // a token.
                if (!tmAuth.getToken(source).isNullOrBlank()) {
                    isAuthorized = true
                }
            }
            listener.isAuthorized(isAuthorized)
        }
    }

    suspend fun isLoggedIn(): Boolean {
        val tmAuth = TicketsSDKSingleton.getTMAuthentication() ?: return false

        // any stops at the first source with a non-blank token. As in the callback form, no client
        // is rebuilt first.
        return AuthSource.values().any { !tmAuth.getToken(it).isNullOrBlank() }
    }
}
