/*
 * Models the home screen's quick bug. QuickBugState keeps its mode, its menu entries and its main
 * button as Compose states, so composables that read them recompose when they change.
 */
package com.lanmefen.vzsportsapp.ui.widgets.quickBug

import androidx.annotation.DrawableRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem

enum class QuickBugMode { Expanded, Collapsed }

/** One entry of the quick bug menu. */
data class QuickBugItem(val menuItem: VzMenuItem)

/** The round main button: image on the front, icon shown on the back while expanded. */
data class QuickBugButton(val frontImageUrl: String = "", @DrawableRes val backIconRes: Int = 0)

/** Compose state of the quick bug on the home screen. */
class QuickBugState {
    /**
     * Starts collapsed.
     */
    var mode by mutableStateOf(QuickBugMode.Collapsed)
    var items by mutableStateOf(emptyList<QuickBugItem>())
    var mainButton by mutableStateOf(QuickBugButton())
}
