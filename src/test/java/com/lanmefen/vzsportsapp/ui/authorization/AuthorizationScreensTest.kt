/*
 * Drives the landing, login, sign-up and forgot-password screens through their view models while
 * the account test server runs. It checks what a user would see: dialog messages read through
 * Accounts' helpers, navigation destinations and started browser activities. Each test starts the
 * main activity, opens its route and sends events in the order a user would. It then waits with
 * Screens.settle for the resulting state instead of asserting at once. opened reads the browser
 * intents the landing's link events start.
 */
package com.lanmefen.vzsportsapp.ui.authorization

import android.content.DialogInterface
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.forgotPassword.VstForgotPasswordEvent
import com.lanmefen.vzsportsapp.ui.authorization.forgotPassword.VstForgotPasswordFragment
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingEvent
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingFragment
import com.lanmefen.vzsportsapp.ui.authorization.login.VstLoginEvent
import com.lanmefen.vzsportsapp.ui.authorization.signUp.VstSignUpEvent
import com.lanmefen.vzsportsapp.ui.authorization.signUp.VstSignUpFragment
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.latestDialog
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.latestMessage
import com.lanmefen.vzsportsapp.ui.authorization.Accounts.Companion.settleMessage

/** Sign-in landing, login, sign-up and forgot password, against the venue kit's sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class AuthorizationScreensTest : AccountsScreenTest() {

    @Test
    fun landingOffersSignInAndOpensTheTermsAndPrivacyPages() {
        val activity = Screens.start()
        val landing = Screens.open<VstAuthorizationLandingFragment>(activity, "vst://authorization")
        // The landing must offer the app's own login, because the last step of this test expects
        // VzLoginClicked to reach the login screen.
        assertTrue(landing.viewModel.viewStateHolder.useVzLogin)
        landing.viewModel.handleEvent(VstAuthorizationLandingEvent.LinkOpenRequest(VstAppManager.termsOfServicesLink))
        // Each link is settled before the next one is requested. opened pops one matching intent
        // per call, so this order ties each started browser activity to the link that asked for
        // it.
        Screens.settle("terms page") { opened(activity) == VstAppManager.termsOfServicesLink }
        landing.viewModel.handleEvent(VstAuthorizationLandingEvent.LinkOpenRequest(VstAppManager.privacyPolicyLink))
        Screens.settle("privacy page") { opened(activity) == VstAppManager.privacyPolicyLink }
        landing.viewModel.handleEvent(VstAuthorizationLandingEvent.VzLoginClicked)
        Screens.settle("login") { activity.getRootNavController()?.currentDestination?.id == R.id.vstLoginFragment }
    }

    @Test
    fun loginWithAWrongPasswordShowsTheErrorThenSignsIn() {
        val activity = Screens.start()
        val login = Accounts.signIn(activity, password = "Wrong-pass1")
        // The check is exact, so this fails if the error text shown in the dialog changes in any
        // way.
        settleMessage("sign-in error") { it == "User credentials failed" }
        assertTrue(!VstUserManager.isLoggedIn())
        latestDialog()?.dismiss()
        // The same login fragment is reused and only the password changes; the email entered by
        // signIn stays in the view model.
        login.viewModel.handleEvent(VstLoginEvent.InputChanged(VstInputType.Password(Accounts.PASSWORD)))
        login.viewModel.handleEvent(VstLoginEvent.SingInClicked)
        Screens.settle("signed in") { VstUserManager.isLoggedIn() }
        // The first name comes from the account server's data for the default account, so this
        // shows the profile was fetched after sign-in.
        assertEquals("Dana", VstUserManager.profileDataFlow.value?.firstName)
    }

    @Test
    fun signUpChecksThePasswordRulesThenConfirmsTheEmailCreatesTheAccountWithItsNameAndZipAndOffersTicketingLinking() {
        val activity = Screens.start()
        val signUp = Screens.open<VstSignUpFragment>(activity, "vst://signUp")
        // The first submission uses weakpass, which has to come back with the password pattern
        // error rather than create an account.
        listOf(
            VstInputType.FirstName("Sam"), VstInputType.LastName("Lee"), VstInputType.Email("sam@example.com"),
            VstInputType.Postcode("02110"), VstInputType.Password("weakpass"), VstInputType.RePassword("weakpass")
        ).forEach { signUp.viewModel.handleEvent(VstSignUpEvent.InputChanged(it)) }
        signUp.viewModel.handleEvent(VstSignUpEvent.OnCreateAccountClicked)
        settleMessage("password rules") { it?.startsWith("Password pattern policy violated") == true }
        latestDialog()?.dismiss()
        // Both the password and its repeat are changed, so they still match on the second try.
        signUp.viewModel.handleEvent(VstSignUpEvent.InputChanged(VstInputType.Password("Strong#Pass9")))
        signUp.viewModel.handleEvent(VstSignUpEvent.InputChanged(VstInputType.RePassword("Strong#Pass9")))
        signUp.viewModel.handleEvent(VstSignUpEvent.OnCreateAccountClicked)
        settleMessage("confirm e-mail") { it?.contains("sam@example.com") == true }
        // The confirm dialog names the entered address, and pressing its positive button is the
        // step after which the account is expected to be created.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirm dialog is kept so the wait can tell the success dialog apart from it: it
        // needs a different dialog instance that is showing, because the old one may still be the
        // latest.
        val confirm = latestDialog()
        Screens.settle("account created") { latestDialog() !== confirm && latestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.vst_you_ve_successfully_created_an_account), latestMessage())
        // the new account is signed in with its own name and zip
        val profile = VstUserManager.profileDataFlow.value
        assertEquals(listOf("Sam", "Lee", "02110"), listOf(profile?.firstName, profile?.lastName, profile?.postalCode))
        // with ticketing-account linking on (the remote config), continuing offers to link the new account's ticketing account
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle("linking dialog") {
            // singleOrNull makes the wait fail if the linking fragment was added twice. isResumed
            // requires it to be on screen, not just added, and its type must be LinkType.TM.
            activity.supportFragmentManager.fragments.filterIsInstance<VstLinkingTicketingDialogFragment>()
                .singleOrNull()?.let { it.isResumed && it.type == LinkType.TM } == true
        }
    }

    @Test
    fun forgotPasswordSendsTheResetLink() {
        val activity = Screens.start()
        val forgot = Screens.open<VstForgotPasswordFragment>(activity, "vst://forgotPassword")
        forgot.viewModel.handleEvent(VstForgotPasswordEvent.InputChanged(VstInputType.Email(Accounts.EMAIL)))
        forgot.viewModel.handleEvent(VstForgotPasswordEvent.ResetPasswordClicked)
        // The check is exact: the wait only ends when the dialog shows this full sentence.
        settleMessage("reset link sent") { it == "A link to reset your password has been sent to your email account." }
    }

    /**
     * Returns the first extra of the next started activity that is a string beginning with "http",
     * but only when that activity is VstBrowserActivity; otherwise it returns null. The intent is
     * popped only when it matches, so a non-browser intent at the head stays queued. The extras
     * are scanned by value, so the test does not depend on the extra's key name.
     */
    private fun opened(activity: android.app.Activity): String? {
        val intent = shadowOf(activity).peekNextStartedActivity() ?: return null
        if (intent.component?.className != VstBrowserActivity::class.java.name) return null
        shadowOf(activity).nextStartedActivity
        return intent.extras?.keySet()?.map { intent.extras?.get(it) }?.filterIsInstance<String>()?.firstOrNull { it.startsWith("http") }
    }
}
