/*
 * Signs in, opens the my-info screen by deep link and waits until the view model's state holder
 * shows the account's first name and zip. It then feeds three input changes and a save action
 * through handleAction. Success is read both from the latest toast and from
 * VstUserManager.profileDataFlow, whose current value must hold the new values.
 */
package com.lanmefen.vzsportsapp.ui.myInfo

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Accounts
import com.lanmefen.vzsportsapp.ui.authorization.AccountsScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** My info (vst://myinfo): the signed-in user's name, birth date and zip, edited and saved to the venue kit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstMyInfoFragmentTest : AccountsScreenTest() {

    @Test
    fun editedNameBirthDateAndZipAreSaved() {
        val activity = Screens.start()
        Accounts.signedIn(activity)
        val myInfo = Screens.open<VstMyInfoFragment>(activity, "vst://myinfo")
        val state = myInfo.viewModel.viewModelStateHolder
        Screens.settle("my info") { state.firstName == "Dana" && state.zip == "02110" }
        // The birth date is given as year-month-day text and must come back unchanged in dob, just
        // as the name and postcode do.
        listOf(VstInputType.FirstName("Danielle"), VstInputType.Birthdate("1991-05-13"), VstInputType.Postcode("10001"))
            .forEach { myInfo.viewModel.handleAction(VstMyInfoAction.InputChanged(it)) }
        myInfo.viewModel.handleAction(VstMyInfoAction.SaveButtonClicked)
        Screens.settle("saved") { ShadowToast.getTextOfLatestToast() == "Saved" }
        val user = VstUserManager.profileDataFlow.value!!
        assertEquals(listOf("Danielle", "1991-05-13", "10001"), listOf(user.firstName, user.dob, user.postalCode))
    }
}
