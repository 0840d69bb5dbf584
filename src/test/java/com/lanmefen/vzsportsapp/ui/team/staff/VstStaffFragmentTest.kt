/*
 * Checks the staff tab of the "harbor" app. TeamScreens starts the app, opens the team screen on
 * its staff page and returns the staff fragment once its view model's list has items. The coach
 * click is sent to the view model as an event rather than through a tapped row. Screens.settle is
 * then given a check that is true only when the shown fragment is the details screen and that
 * screen has finished loading.
 */
package com.lanmefen.vzsportsapp.ui.team.staff

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.staffDetails.VstStaffDetailsFragment
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The staff tab of the MLS app hfc and a coach's details, from stubs/app's coach list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstStaffFragmentTest : ScreenTest() {

    @Test
    fun staffListsEachCoachOnceAndACoachOpensTheDetailsPagerOnThem() {
        val activity = TeamScreens.start("harbor")
        val team = TeamScreens.openTeam(activity, "staff")
        val staff = TeamScreens.page<VstStaffFragment>(team) { it.viewModel.viewStateHolder.staffList.isNotEmpty() }
        val coaches = staff.viewModel.viewStateHolder.staffList
        assertEquals(listOf("Rita Moreno", "Tom Lang"), coaches.map { it.name })

        staff.viewModel.handleEvent(VstStaffEvent.OnStaffClicked(coaches[1]))
        var details: VstStaffDetailsFragment? = null
        Screens.settle("staff details") {
            // The as? cast leaves details null while another fragment is still shown, so the check
            // stays false instead of throwing.
            details = Screens.shown(activity) as? VstStaffDetailsFragment
            details?.viewModel?.state?.isLoading == false
        }
        assertEquals(R.id.vstStaffDetailsFragment, activity.getRootNavController()?.currentDestination?.id)
        val state = details!!.viewModel.state
        assertEquals("32", state.selectedId)
        assertEquals(listOf("31", "32"), state.staffList.map { it.id })
        // Index 1 is the clicked coach's place in the list, so the pager opens on id 32 rather
        // than on the first page.
        assertEquals(1, state.startIndex)
    }
}
