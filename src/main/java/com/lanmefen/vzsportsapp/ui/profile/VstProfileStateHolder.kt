/*
 * Compose-observable profile state: an optional sponsor item and the ordered rows, which start
 * empty. Each reassignment makes Compose readers recompose.
 */
package com.lanmefen.vzsportsapp.ui.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstProfileStateHolder : VstBaseViewStateHolder(true, true) {
    var sponsor by mutableStateOf<VzMenuItem?>(null)

    var rows: List<VstProfileRow> by mutableStateOf(emptyList())
}
