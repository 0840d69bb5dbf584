/*
 * Shows the ticketing-link dialog after sign-in unless the account is already linked. It replaces
 * any dialog the activity still holds, so activity.linkingTicketingDialog only points at the
 * newest one.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.vzsportsapp.utils.linkingAccount.ILinkingAccountContributor

internal suspend fun linkDialogAfterAuthorization(
    coordinator:         ILinkingAccountContributor,
    activity:            VstMainActivity,
    onAuthLinkComplete:  () -> Unit
) {
    if (coordinator.isLinked(activity)) return
    // Dismiss before reassigning, so an older dialog does not stay on screen untracked.
    activity.linkingTicketingDialog?.apply {
        dismiss()
        activity.linkingTicketingDialog = null
    }
    activity.linkingTicketingDialog = VstLinkingTicketingDialogFragment.show(
        manager           = activity.supportFragmentManager,
        type              = coordinator.type,
        webUrl            = coordinator.webUrl,
        onAuthLinkRequest = coordinator.linkRequestDeeplink,
        onAuthLinkComplete = onAuthLinkComplete
    )
}
