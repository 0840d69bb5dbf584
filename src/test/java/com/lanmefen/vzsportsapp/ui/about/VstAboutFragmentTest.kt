/*
 * Checks the About screen for a signed-in account. It signs in through the login screen, opens the
 * about route and waits until the view model holds a version and the expected user id. It then
 * sends the copy event with that id and polls the system clipboard until its first item holds the
 * same text.
 */
package com.lanmefen.vzsportsapp.ui.about

import android.content.ClipboardManager
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Accounts
import com.lanmefen.vzsportsapp.ui.authorization.AccountsScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** About (vst://about): the version and the signed-in user's id; tapping the id copies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstAboutFragmentTest : AccountsScreenTest() {

    @Test
    fun tappingTheUserIdCopiesIt() {
        val activity = Screens.start()
        Accounts.signedIn(activity)
        val about = Screens.open<VstAboutFragment>(activity, "vst://about")
        Screens.settle("about") { about.viewModel.state.about.let { it.version.isNotBlank() && it.userGUID == "guid-dana" } }
        val id = about.viewModel.state.about.userGUID
        about.viewModel.handleEvent(AboutEvent.CopyToClipboard(id))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        Screens.settle("copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == id }
    }
}
