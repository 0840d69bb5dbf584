/*
 * Compose-observable state for the partners screen: it starts in loading mode, with
 * pull-to-refresh allowed and an empty partner list until the view model assigns the menu.
 */
package com.lanmefen.vzsportsapp.ui.partners

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstPartnersViewStateHolder : VstBaseViewStateHolder(
    isLoading = true,
    allowPullToRefresh = true,
) {
    var partners by mutableStateOf<List<VzMenuItem>>(listOf())
}
