/*
 * Handles a team deeplink. If the account is not linked, it opens the ticketing-link dialog
 * carrying the skip deeplink; otherwise it passes that skip deeplink straight to the activity's
 * root deeplink handler.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsapp.utils.linkingAccount.ILinkingAccountContributor

internal suspend fun linkDialogForDeeplink(
    coordinator: ILinkingAccountContributor,
    activity:    VstMainActivity,
    teamId:      String?
) {
    if (!coordinator.isLinked(activity)) {
        // Any dialog still held is dismissed first, so an earlier link dialog does not linger
        // behind the new one.
        activity.linkingTicketingDialog?.apply {
            dismiss()
            activity.linkingTicketingDialog = null
        }
        // A null teamId becomes an empty string before the skip deeplink is built.
        activity.linkingTicketingDialog = VstLinkingTicketingDialogFragment.show(
            manager           = activity.supportFragmentManager,
            type              = coordinator.type,
            webUrl            = coordinator.webUrl,
            deeplink          = coordinator.getSkipDeeplink(teamId.orEmpty()),
            onAuthLinkRequest = coordinator.linkRequestDeeplink
        )
    } else {
        // Already linked: go straight to the skip deeplink
        activity.handleRootDeepLink(coordinator.getSkipDeeplink(teamId.orEmpty()))
    }
}
