/*
 * Lists the user events from the staff details screen: going back, opening a social or plain link,
 * and page changes.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel

sealed interface VstStaffDetailsAction {
    data object GoBack : VstStaffDetailsAction
    class OpenSocial(val url: String, val staffDataModel: StaffDataModel): VstStaffDetailsAction
    class OpenLink(val url: String): VstStaffDetailsAction
    class OnCurrentPageChange(val page: Int): VstStaffDetailsAction
}
