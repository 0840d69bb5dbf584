/*
 * Inputs for the third-party accounts screen: first link or unlink taps, their confirmed
 * follow-ups, screen resume and refresh, all usable as VstBaseActions.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import com.lanmefen.vzsportsapp.utils.base.VstBaseActions
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

sealed interface VstManage3rdPartyAccountsEvent : VstBaseActions {
    data class LinkAccountClicked(val type: LinkType) : VstManage3rdPartyAccountsEvent
    data class UnlinkAccountClicked(val type: LinkType) : VstManage3rdPartyAccountsEvent
    data class LinkAccountConfirmClicked(val type: LinkType) : VstManage3rdPartyAccountsEvent
    data class UnlinkAccountConfirmClicked(val type: LinkType) : VstManage3rdPartyAccountsEvent
    /**
     * Payload-free events; as data objects they print their name and compare equal by type.
     */
    data object FragmentResumed : VstManage3rdPartyAccountsEvent
    data object OnRefresh : VstManage3rdPartyAccountsEvent
}
