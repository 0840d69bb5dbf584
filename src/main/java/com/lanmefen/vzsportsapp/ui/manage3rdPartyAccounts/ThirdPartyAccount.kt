/*
 * Describes one linkable account row: its link type, icon, name and status string resources, and
 * whether it is linked.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

data class ThirdPartyAccount(
    val type: LinkType,
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    @StringRes val statusTextRes: Int,
    val isLinked: Boolean
)
