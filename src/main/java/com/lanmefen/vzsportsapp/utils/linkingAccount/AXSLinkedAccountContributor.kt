/*
 * Wires the AXS account type into the linking contract through the Emkit SDK. Status checks,
 * linking and unlinking all go through EmkitMaster, and exceptions are logged, not thrown.
 * linkAccount starts a flow and then reuses isLinked to report the outcome.
 */
package com.lanmefen.vzsportsapp.utils.linkingAccount

import androidx.core.net.toUri
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.utils.EmkitUtility
import com.lanmefen.vzsportsapp.extensions.isAxsAccountLinkedSuspend
import com.lanmefen.vzsportsapp.extensions.linkAXSAccountNowSuspend
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.utils.deeplink.VstDeeplinkRoutes
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * With both defaults, isAvailable is false, since it needs isEnabled true and a non-blank webUrl.
 */
class AXSLinkedAccountContributor(override val webUrl: String = "",override val isEnabled: Boolean = false) : ILinkingAccountContributor {
    override val type: LinkType = LinkType.AXS
    override val linkRequestDeeplink: Uri = "vst://linkAXS".toUri()

    override suspend fun isLinked(activity: FragmentActivity?): Boolean {
        return runCatching {
            val emkitMaster = activity?.let { EmkitMaster.getInstance(it) } ?: EmkitMaster.getInstance()
            // A failed or null query counts as not linked, as does any exception caught below.
            emkitMaster.isAxsAccountLinkedSuspend().getOrNull() ?: false
        }.onFailure { it.printErrorToLog() }.getOrDefault(false)
    }

    override fun getSkipDeeplink(
        teamId: String
    ): Uri {
        // A blank teamId, e.g. "  ", is replaced by LinkType.AXS.teamId, which may itself be
        // empty.
        return VstDeeplinkRoutes.getAXSAccountManagerDeeplink(if(teamId.isBlank()) type.teamId else teamId)
    }

    override suspend fun openSdkAndLink(activity: FragmentActivity): Boolean? {
        EmkitMaster.getInstance().linkAxsAccount(true)
        return null
    }

    override suspend fun linkAccount(activity: FragmentActivity): Result<Boolean> {
        runCatching {
            Timber.tag("#AXS").d("AXSLinkedAccountContributor.linkAccount()")
            val isUserLoggedInToAXS = EmkitMaster.getInstance(activity.application).isAxsAuthorized()
            val isAXSModuleAvailable = EmkitUtility.getInstance(activity.application).isAXSModuleAvailable()
            Timber.tag("#AXS").d("isAXSModuleAvailable->$isAXSModuleAvailable :: isUserLoggedInToAXS->$isUserLoggedInToAXS")
            // Only a present module with a user not yet authorized starts linkAxsAccount(true);
            // every other case uses linkAXSAccountNowSuspend.
            if(isAXSModuleAvailable && !isUserLoggedInToAXS){
                EmkitMaster.getInstance().linkAxsAccount(true)
            } else {
                EmkitMaster.getInstance().linkAXSAccountNowSuspend()
            }
        }.onFailure { it.printErrorToLog() }
        // Failures above were only logged, so the 300 ms wait and status re-read always run, and
        // the Result is always a success whose value may be false.
        delay(300)
        return Result.success(isLinked(activity))
    }

    override suspend fun unlinkAccount() {
        runCatching { EmkitMaster.getInstance().unLinkAxsAccount() }.onFailure { it.printErrorToLog() }
    }
}
