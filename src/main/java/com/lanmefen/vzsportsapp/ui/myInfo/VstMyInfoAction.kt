/*
 * Enumerates my-info screen user events: back press, a changed input value, and save.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

import com.lanmefen.vzsportsapp.models.sealed.VstInputType

sealed interface VstMyInfoAction {

    data object BackButtonClicked : VstMyInfoAction

    class InputChanged(val input: VstInputType) : VstMyInfoAction

    data object SaveButtonClicked : VstMyInfoAction

}
