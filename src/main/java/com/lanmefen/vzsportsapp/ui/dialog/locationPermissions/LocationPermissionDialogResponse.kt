/*
 * Two-outcome result that the disclosure dialogs hand to their listener.
 */
package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions

sealed interface LocationPermissionDialogResponse {
    data object Allow : LocationPermissionDialogResponse
    data object Deny : LocationPermissionDialogResponse
}
