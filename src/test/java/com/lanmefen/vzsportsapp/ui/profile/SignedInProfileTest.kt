/*
 * Drives a signed-in user's profile screen through its view model. signedInProfile starts the app,
 * signs in, opens the profile and waits until the first row shows the signed-in user, so both
 * tests begin from the same state. Each test then sends an event and waits through settleMessage
 * for the confirm text. It presses the positive button of the latest dialog and waits on the user
 * manager's state.
 */
package com.lanmefen.vzsportsapp.ui.profile

import android.content.DialogInterface
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Accounts
import com.lanmefen.vzsportsapp.ui.authorization.AccountsScreenTest
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.latestDialog
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.settleMessage
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile (vst://profile) of a signed-in user: logout and account deletion, each after a confirm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class SignedInProfileTest : AccountsScreenTest() {

    /**
     * Signs in on the started activity before opening the profile. It then polls until the first
     * row is a user section with the signed-in name. The assertion pins its button to sign-out
     * before any event is sent.
     */
    private fun signedInProfile(): VstProfileFragment {
        val activity = Screens.start()
        Accounts.signedIn(activity)
        val profile = Screens.open<VstProfileFragment>(activity, "vst://profile")
        // as? with ?. keeps the poll false rather than throwing while the rows are empty or the
        // first row is another kind.
        Screens.settle("user section") {
            (profile.viewModel.profileViewState.rows.firstOrNull() as? VstProfileRow.UserSection)?.name == "Dana Reyes"
        }
        assertEquals(R.string.vst_sign_out, (profile.viewModel.profileViewState.rows.first() as VstProfileRow.UserSection).buttonTextRes)
        return profile
    }

    @Test
    fun logoutAsksToConfirmThenSignsOut() {
        val profile = signedInProfile()
        profile.viewModel.handleEvent(VstProfileEvent.UserActionClicked)
        settleMessage("logout confirm") { it == profile.getString(R.string.vst_logout_confirm_message) }
        // Once its message has settled the dialog should exist, so !! fails the test at once if it
        // does not; the positive button is the confirm.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two waits in order: first the user manager reports signed out, then the view model's
        // first row switches its button to the sign-in label.
        Screens.settle("signed out") { !VstUserManager.isLoggedIn() }
        Screens.settle("sign-in offered") {
            (profile.viewModel.profileViewState.rows.firstOrNull() as? VstProfileRow.UserSection)?.buttonTextRes == R.string.vst_sign_in_up
        }
    }

    @Test
    fun deleteAccountMenuAsksToConfirmThenDeletesTheAccount() {
        val profile = signedInProfile()
        // A menu item that carries only the deleteaccount deep link is enough to route the click
        // into the delete flow.
        profile.viewModel.handleEvent(VstProfileEvent.MenuClicked(VzMenuItem(deepLink = "vst://deleteaccount")))
        settleMessage("delete confirm") { it == profile.getString(R.string.vst_delete_account_message) }
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleMessage("account deleted") { it == profile.getString(R.string.vst_delete_account_success) }
        // Deletion also clears the profile flow to null, beyond the success message shown.
        assertEquals(null, VstUserManager.profileDataFlow.value)
    }
}
