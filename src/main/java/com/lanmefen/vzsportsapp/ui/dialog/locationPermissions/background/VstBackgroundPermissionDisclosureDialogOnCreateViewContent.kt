/*
 * Connects the background-location disclosure dialog to its Compose screen. The two button
 * callbacks become Allow or Deny responses for the dialog's listener.
 */
package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.background

import androidx.compose.runtime.Composable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.LocationPermissionDialogResponse

/**Compose content of the dialog's view; each choice dismisses the dialog and reports it to the listener.*/
internal class VstBackgroundPermissionDisclosureDialogOnCreateViewContent(
    private val dialog: VstBackgroundPermissionDisclosureDialog
) {
    /**
     * Reads the color config from VstAppManager each time this composes, so the dialog keeps no
     * copy of its own.
     */
    @Composable
    fun Content(){
        // Both callbacks call dismiss before the listener. The response therefore arrives only
        // after the dialog has been told to close.
        BackgroundPermissionDisclosureContent(
            colorConfig = VstAppManager.colorConfigValue,
            onAllowClicked = {
                dialog.dismiss()
                dialog.listener.invoke(LocationPermissionDialogResponse.Allow)
            },
            onDenyClicked = {
                dialog.dismiss()
                dialog.listener.invoke(LocationPermissionDialogResponse.Deny)
            }
        )
    }
}
