/*
 * One-off requests to show a link or unlink confirmation dialog for a LinkType, each carrying a
 * callback for the receiver to run.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

sealed interface VstManage3rdPartyAccountsEffect {
    data class ShowUnlinkAccountConfirmDialog(val type: LinkType, val callback: () -> Unit) :
        VstManage3rdPartyAccountsEffect

    data class ShowLinkAccountConfirmDialog(val type: LinkType, val callback: () -> Unit) :
        VstManage3rdPartyAccountsEffect
}
