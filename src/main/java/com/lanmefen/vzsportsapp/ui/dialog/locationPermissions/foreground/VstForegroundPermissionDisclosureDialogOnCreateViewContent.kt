/*
 * Connects the foreground-location disclosure dialog to its Compose screen. Each button press
 * becomes an Allow or Deny response for the dialog's listener.
 */
package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.foreground

import androidx.compose.runtime.Composable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.LocationPermissionDialogResponse

/**Compose content of the dialog's view; each choice dismisses the dialog and reports it to the listener.*/
internal class VstForegroundPermissionDisclosureDialogOnCreateViewContent(
    private val dialog: VstForegroundPermissionDisclosureDialog
) {
    /**
     * Uses VstAppManager.colorConfigValue as read at composition, the same source the background
     * dialog uses.
     */
    @Composable
    fun Content(){
        // Each callback closes the dialog first and then reports the choice. The listener runs
        // once per click, after dismiss.
        ForegroundPermissionDisclosureContent(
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
