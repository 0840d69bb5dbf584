/*
 * Actions the staff screen reports to its view model: the tab being selected, a tapped staff
 * member or a tapped sponsor item.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel

// Event to interact with ViewModel
sealed interface VstStaffEvent {
    data object OnFragmentSelected : VstStaffEvent
    class OnStaffClicked(val staff: StaffDataModel) : VstStaffEvent
    class OnSponsorClicked(val item: VzMenuItem) : VstStaffEvent
}
