/*
 * Links, checks and unlinks an account of the TM type through the EmkitMaster instance, always
 * passing the TM type's team id. Each call runs inside runCatching: isLinked logs failures and
 * returns false, openSdkAndLink logs them and returns null, and linkAccount returns the raw Result
 * without logging.
 */
package com.lanmefen.vzsportsapp.utils.linkingAccount

import androidx.core.net.toUri
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.vzsportsapp.extensions.isTMAccountLinkedSuspend
import com.lanmefen.vzsportsapp.extensions.linkTicketMasterAccountSuspend
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.utils.deeplink.VstDeeplinkRoutes

class TMLinkedAccountContributor(
    override val webUrl: String = "",
    override val isEnabled: Boolean = false,
) : ILinkingAccountContributor {

    override val linkRequestDeeplink: Uri = "vst://linkTM".toUri()
    override val type: LinkType = LinkType.TM


    override suspend fun isLinked(
        activity: FragmentActivity?
    ): Boolean = runCatching {
        // Uses the instance built from the activity when one is given, otherwise the no-argument
        // instance.
        val emKit = activity?.let { EmkitMaster.getInstance(it) } ?: EmkitMaster.getInstance()
        // A missing link status counts as not linked.
        emKit.isTMAccountLinkedSuspend(type.teamId).getOrNull() ?: false
    }.onFailure { exception -> exception.printErrorToLog() }.getOrDefault(false)

    override fun getSkipDeeplink(teamId: String): Uri =
        VstDeeplinkRoutes.getTmAccountManagerDeeplink(teamId.ifBlank { type.teamId })

    override suspend fun openSdkAndLink(activity: FragmentActivity): Boolean? =
        runCatching {
            val emKit = EmkitMaster.getInstance()
            emKit.linkTicketMasterAccountSuspend(activity, type.teamId)
        }
            .onFailure { it.printErrorToLog() }
            .getOrNull()

    override suspend fun linkAccount(activity: FragmentActivity) = runCatching {
        val emKit = EmkitMaster.getInstance()
        emKit.linkTicketMasterAccountSuspend(activity, type.teamId)
    }

    /**
     * Failures are only logged, so the caller cannot tell whether unlinking succeeded.
     */
    override suspend fun unlinkAccount() {
        runCatching {
            val emKit = EmkitMaster.getInstance()
            emKit.unLinkTicketMasterAccount(type.teamId)
        }.onFailure { exception -> exception.printErrorToLog() }
    }

}
