/*
 * Holds the picker's Compose state for a screen to read and change. options are labels by position
 * and selectedIndex points into them, starting at 0 even while the list is empty.
 */
package com.lanmefen.vzsportsapp.ui.widgets.wheelPicker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType

/**
 * What the picker shows: the setting it is open for (null hides it), its options and the selected
 * option.
 */
class WheelPickerState {
    var mode: ShotChartSelectorType? by mutableStateOf(null)
    var options: List<String> by mutableStateOf(listOf())
    var selectedIndex by mutableIntStateOf(0)
}
