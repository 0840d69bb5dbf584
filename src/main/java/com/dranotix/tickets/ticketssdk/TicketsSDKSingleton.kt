/*
 * Process-wide holder for the host's SDK client and module delegate. It copies the sign-in
 * client's tokens and member details into the ticket stores and clears them on sign-out. With no
 * client set, the sign-in accessor returns null, storeTokens stores nothing and logout only clears
 * the stores.
 */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TmxAccountDetailsResponseBody
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import kotlinx.coroutines.launch

/** The tickets SDK's entry: the client the host app set, and sign-out. */
object TicketsSDKSingleton {

    /**
     * Set by the host app. Every method here reads the sign-in client through this field, so
     * replacing it changes which client later calls use.
     */
    var ticketsSdkClient: TicketsSDKClient? = null

    private var moduleDelegate: TicketsModuleDelegate? = null

    fun getTMAuthentication(): TMAuthentication? = ticketsSdkClient?.authenticationSDKClient

    fun getModuleDelegate(): TicketsModuleDelegate? = moduleDelegate

    fun setModuleDelegate(delegate: TicketsModuleDelegate?) {
        moduleDelegate = delegate
    }

    /**
     * Copies the sign-in client's tokens into the tickets back end's token store, one per back end
     * (a back end without a token is left without one), and the member of each back end from the
     * sign-in's member details; false without a sign-in client.
     */
    suspend fun storeTokens(context: Context): Boolean {
        val authentication = getTMAuthentication() ?: return false
        val tokens = TokenManager.getInstance(context)
        // Each AuthSource is saved under its back end name, with MFX going to MICROFLEX.
        tokens.saveAccessToken(TMLoginApi.BackendName.HOST, authentication.getToken(AuthSource.HOST))
        tokens.saveAccessToken(TMLoginApi.BackendName.ARCHTICS, authentication.getToken(AuthSource.ARCHTICS))
        tokens.saveAccessToken(TMLoginApi.BackendName.MICROFLEX, authentication.getToken(AuthSource.MFX))
        // A failed details fetch yields null. Null member info is then stored for both back ends,
        // and storeTokens still returns true.
        val member = authentication.fetchUserDetails().getOrNull()
        val members = UserInfoManager.getInstance(context)
        members.storeMemberInfo(TMLoginApi.BackendName.HOST, member?.hostMember?.let { host ->
            memberInfo(host.memberId, host.firstName, host.lastName, host.email).apply { globalUserId = host.globalUserId }
        })
        members.storeMemberInfo(TMLoginApi.BackendName.ARCHTICS, member?.archticsMember?.let { archtics ->
            memberInfo(archtics.memberId, archtics.firstName, archtics.lastName, archtics.email).apply {
                termsOfUse = archtics.termsOfUse
                termsOfUseVersion = archtics.termsOfUseVersion
                // The country id is stored as its string form, and a missing country stays null.
                archticsCountry = archtics.country?.let {
                    TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.Country(it.id?.toString(), it.name)
                }
            }
        })
        return true
    }

    /**
     * Fills the four fields both back ends share. Callers set the back-end-specific fields
     * afterwards in apply.
     */
    private fun memberInfo(memberId: String?, firstName: String?, lastName: String?, email: String?) =
        UserInfoManager.MemberInfo().also {
            it.memberId = memberId
            it.firstName = firstName
            it.lastName = lastName
            it.email = email
        }

    /** Signs out of every back end and forgets the member's tokens and details. */
    suspend fun logout(context: Context) {
        // The sign-in client is told first and the local stores are cleared after, so the stores
        // are wiped even when there is no client.
        getTMAuthentication()?.logout(context)
        TokenManager.getInstance(context).clear()
        UserInfoManager.getInstance(context).clear()
    }

    /** The same, in the activity's scope; [onLogout] runs when it is done. */
    fun logout(activity: FragmentActivity, onLogout: () -> Unit) {
        // Runs in the activity's lifecycle scope. If the activity is destroyed first, the
        // coroutine is cancelled and onLogout may never run.
        activity.lifecycleScope.launch {
            logout(activity)
            onLogout()
        }
    }
}
