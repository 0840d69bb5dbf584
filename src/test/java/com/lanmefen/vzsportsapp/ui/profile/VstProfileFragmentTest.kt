/*
 * Opens the profile screen with no user signed in and checks the rows in its view model's state:
 * the user section first, then the menus. Rows fill in after the screen opens, so each test waits
 * with Screens.settle before reading them. Events go through handleEvent, and each result is read
 * from the root nav controller or from the fragment shown.
 */
package com.lanmefen.vzsportsapp.ui.profile

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.about.VstAboutFragment
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile (vst://profile) of a signed-out user: the sign-in button leads to the sign-in landing; the profile menus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstProfileFragmentTest : ScreenTest() {

    @Test
    fun signedOutProfileOffersSignInWhichOpensTheSignInLanding() {
        val activity = Screens.start()
        val profile = Screens.open<VstProfileFragment>(activity, "vst://profile")
        // state is one holder kept across the test; each settle poll reads its rows afresh.
        val state = profile.viewModel.profileViewState
        Screens.settle("user section") { state.rows.firstOrNull() is VstProfileRow.UserSection }
        assertEquals(R.string.vst_sign_in_up, (state.rows.first() as VstProfileRow.UserSection).buttonTextRes)
        profile.viewModel.handleEvent(VstProfileEvent.UserActionClicked)
        // The ?. chain keeps the wait false while the activity has no nav controller or no current
        // destination yet.
        Screens.settle("sign-in landing") { activity.getRootNavController()?.currentDestination?.id == R.id.vstAuthorizationLandingFragment }
    }

    @Test
    fun profileMenusFollowTheUserSectionUnderTheirHeadersAndAnItemOpensItsScreen() {
        val activity = Screens.start()
        val profile = Screens.open<VstProfileFragment>(activity, "vst://profile")
        val state = profile.viewModel.profileViewState
        // More than one row means the menus have arrived after the user section.
        Screens.settle("profile menus") { state.rows.size > 1 }
        assertEquals(
            listOf("user", "header ${R.string.vst_profile}", "My info", "Linked accounts", "Delete account",
                "header ${R.string.vst_preferences}", "My team", "header ${R.string.vst_help_policies}", "About", "Privacy policy"),
            state.rows.map {
                // Each row maps to one label: the user section to a fixed word, a header to its
                // string resource id, a menu item to its title. One list then fixes both the order
                // and the grouping under headers.
                when (it) {
                    is VstProfileRow.UserSection -> "user"
                    is VstProfileRow.Header -> "header ${it.titleRes}"
                    is VstProfileRow.MenuItem -> it.menuItem.title.orEmpty()
                }
            }
        )
        // The About item is found by title, not by index, so the click uses the item the screen
        // really built.
        val about = state.rows.filterIsInstance<VstProfileRow.MenuItem>().first { it.menuItem.title == "About" }
        profile.viewModel.handleEvent(VstProfileEvent.MenuClicked(about.menuItem))
        // Checking isResumed == true keeps the wait going while the fragment is shown but not yet
        // resumed.
        Screens.settle("about") { (Screens.shown(activity) as? VstAboutFragment)?.isResumed == true }
    }
}
