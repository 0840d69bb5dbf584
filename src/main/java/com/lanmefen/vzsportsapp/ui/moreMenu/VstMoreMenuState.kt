/*
 * Holds observable state for the more-menu screen, which starts loading with pull-to-refresh
 * enabled.
 */
package com.lanmefen.vzsportsapp.ui.moreMenu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstMoreMenuState : VstBaseViewStateHolder(
    isLoading = true,
    allowPullToRefresh = true
) {

    /**
     * Only reassignment notifies Compose readers, since the list type is read-only.
     */
    var rows: List<VstMoreMenuRow> by mutableStateOf(emptyList())

    var paddingTop: Int by mutableIntStateOf(0)

}
