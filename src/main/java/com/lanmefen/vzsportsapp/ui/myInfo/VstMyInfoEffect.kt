/*
 * Effects the fragment reacts to: navigate back, or toast a save.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

sealed interface VstMyInfoEffect {

    data object GoToPreviousScreen : VstMyInfoEffect
    data object ShowSuccessUpdateMessage : VstMyInfoEffect

}
