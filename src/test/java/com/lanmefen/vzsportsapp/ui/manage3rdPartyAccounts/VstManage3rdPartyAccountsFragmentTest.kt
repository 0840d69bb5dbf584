package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebView
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.latestDialog
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.settleMessage
import com.lanmefen.vzsportsapp.ui.authorization.Ticketing
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingJsInterface
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import com.lanmefen.vzsportsapp.ui.authorization.Accounts
import com.lanmefen.vzsportsapp.ui.authorization.AccountsScreenTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Manage accounts (vst://manageAccounts) and the ticketing linking dialog (vst://tmLink). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstManage3rdPartyAccountsFragmentTest : AccountsScreenTest() {

    @Test
    fun linkingTheTicketingAccountAsksToConfirmThenOpensTheTicketingSignIn() {
        val activity = Screens.start()
        Accounts.signedIn(activity)
        val screen = Screens.open<VstManage3rdPartyAccountsFragment>(activity, "vst://manageAccounts")
        Screens.settle("ticketing account") { screen.viewModel.state.providers.any { it.type == LinkType.TM } }
        // The wait above uses the same predicate, so first cannot throw here once the wait has
        // passed.
        val account = screen.viewModel.state.providers.first { it.type == LinkType.TM }
        assertEquals(R.string.vst_not_currently_linked, account.statusTextRes)
        screen.viewModel.handleEvent(VstManage3rdPartyAccountsEvent.LinkAccountClicked(LinkType.TM))
        Screens.settle("link confirm") { latestDialog()?.isShowing == true }
        // The positive button of the confirm dialog is what starts linking; the test only checks
        // that an activity start was requested and does not follow it.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle("ticketing sign-in") { shadowOf(activity).peekNextStartedActivity() != null }
    }

    @Test
    fun unlinkingTheTicketingAccountAsksToConfirmThenShowsItUnlinked() {
        val activity = Screens.start()
        // Signing in with the linked credentials is what lets the next wait see the ticketing
        // provider as linked.
        Accounts.signedIn(activity, Accounts.LINKED_EMAIL, Accounts.LINKED_PASSWORD)
        val screen = Screens.open<VstManage3rdPartyAccountsFragment>(activity, "vst://manageAccounts")
        Screens.settle("linked ticketing account") { screen.viewModel.state.providers.any { it.type == LinkType.TM && it.isLinked } }
        screen.viewModel.handleEvent(VstManage3rdPartyAccountsEvent.UnlinkAccountClicked(LinkType.TM))
        // settleMessage matches on the dialog's message text, so the unlink confirm is told apart
        // from any other dialog by its wording.
        settleMessage("unlink confirm") { it == activity.getString(R.string.vst_unlink_account_tm_confirm_message) }
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle("unlinked") {
            // single throws if the state holds no ticketing provider or more than one.
            screen.viewModel.state.providers.single { it.type == LinkType.TM }.statusTextRes == R.string.vst_not_currently_linked
        }
    }

    @Test
    fun linkingTheAxsAccountWithTheModuleOffEndsWithoutWaitingAndShowsItNotLinked() {
        val activity = Screens.start()
        // No sign-in is done here, yet the AXS provider is expected in the state all the same.
        val screen = Screens.open<VstManage3rdPartyAccountsFragment>(activity, "vst://manageAccounts")
        Screens.settle("AXS account") { screen.viewModel.state.providers.any { it.type == LinkType.AXS } }
        assertEquals(R.string.vst_not_currently_linked, screen.viewModel.state.providers.single { it.type == LinkType.AXS }.statusTextRes)
        screen.viewModel.handleEvent(VstManage3rdPartyAccountsEvent.LinkAccountClicked(LinkType.AXS))
        settleMessage("link confirm") { it == activity.getString(R.string.vst_link_account_axs_confirm_message) }
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting first for loading to turn on matters: waiting only for it to be off would pass
        // at once, before linking had even started.
        Screens.settle("linking") { screen.viewModel.state.isLoading }
        // the module's manager is off the class path: the link call fails at once, no callback is awaited
        Screens.settle("linking ended") { !screen.viewModel.state.isLoading }
        // The failed link leaves the status text the same as before the click.
        assertEquals(R.string.vst_not_currently_linked, screen.viewModel.state.providers.single { it.type == LinkType.AXS }.statusTextRes)
    }

    @Test
    fun linkingDialogOfTheDeepLinkLinksTheTicketingAccountAfterItsSignIn() {
        // use closes the Ticketing helper when the block ends, even when an assertion inside
        // throws.
        Ticketing(Accounts.EMAIL, memberId = "12.34.5678").use { ticketing ->
            val activity = Screens.start()
            Accounts.signedIn(activity)
            // The deep link, with its team_id query, is passed to the root deep-link handler
            // directly rather than through an intent.
            activity.handleRootDeepLink(Uri.parse("vst://tmLink?team_id=local"))
            var dialog: VstLinkingTicketingDialogFragment? = null
            Screens.settle("linking dialog") {
                // The dialog is looked up in the activity's fragment manager on every pass, since
                // it only appears once the deep link has been handled.
                dialog = activity.supportFragmentManager.fragments.filterIsInstance<VstLinkingTicketingDialogFragment>().firstOrNull()
                dialog?.isResumed == true
            }
            val webView = dialog!!.requireView().findViewById<WebView>(R.id.webview)
            (shadowOf(webView).getJavascriptInterface("Android") as VstLinkingJsInterface).linkTMAccount()
            // linkTMAccount takes the place of the page's link button; completeSignIn then
            // finishes the ticketing sign-in for the activity, and the success message must
            // follow.
            ticketing.completeSignIn(activity)
            settleMessage("linked") { it == activity.getString(R.string.vst_you_ve_successfully_linked_account) }
            // Opening manage accounts afterwards checks that the link shows up in the provider
            // state, outside the dialog.
            val screen = Screens.open<VstManage3rdPartyAccountsFragment>(activity, "vst://manageAccounts")
            Screens.settle("shown linked") { screen.viewModel.state.providers.any { it.type == LinkType.TM && it.isLinked } }
        }
    }

    @Test
    fun linkingDialogClosesOnSkipAndFollowsTheSkipLink() {
        val activity = Screens.start()
        // The dialog is shown directly here, with a skip deep link to the personalized app and an
        // auth link request; only the skip path is exercised.
        val dialog = VstLinkingTicketingDialogFragment.show(
            activity.supportFragmentManager, LinkType.TM, "http://localhost/link-ticketing.html",
            deeplink = Uri.parse("vst://personalizedapp"), onAuthLinkRequest = Uri.parse("vst://linkTM")
        )
        Screens.settle("linking dialog") { dialog.isResumed }
        val webView = dialog.requireView().findViewById<WebView>(R.id.webview)
        (shadowOf(webView).getJavascriptInterface("Android") as VstLinkingJsInterface).skip()
        Screens.settle("dialog closed") { !dialog.isAdded }
        // Skip must both remove the dialog and follow its deep link, so the root destination
        // becomes the personalized app screen.
        Screens.settle("skip link") { activity.getRootNavController()?.currentDestination?.id == R.id.personalizedAppFragment }
    }
}
