/*
 * Holds Compose-observable screen state that starts in loading with pull-to-refresh enabled, plus
 * the provider list.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstVstManage3rdPartyAccountsStateHolder : VstBaseViewStateHolder(
    isLoading = true,
    allowPullToRefresh = true
) {
    /**
     * Recomposition happens only when a new list is assigned.
     */
    var providers by mutableStateOf(listOf<ThirdPartyAccount>())
}
