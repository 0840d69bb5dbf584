package com.lanmefen.vzsportsapp.ui.team.staff

import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel

// Effects to trigger side effect actions
sealed interface VstStaffEffect {
    /**
     * Carries the full staff list with the selected id, though the fragment only forwards the id.
     */
    class OpenStaffDetails(val selectedId: String, val staff: List<StaffDataModel>) :
        VstStaffEffect
}
