/*
 * Closed set of screen actions: a back press, or choosing an app by its id.
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

sealed interface PersonalizedAppViewAction {
    data object OnBackClicked : PersonalizedAppViewAction
    class OnAppChanged(val appId: String) : PersonalizedAppViewAction
}
