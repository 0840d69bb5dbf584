/*
 * Opens the team hub through a root deep link, waits for it, and reads its tab titles and child
 * pages for the team tests. openTeam comes first, because tabs and page read the returned
 * fragment's view and its child fragment manager. Every wait advances the clock 16 ms at a time
 * through Screens.idle.
 */
package com.lanmefen.vzsportsapp.ui.team

import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R

/** The team hub's tests: the app of [start]'s sport, its hub opened on a tab, and the hub's pages. */
object TeamScreens {

    /** A cold start of [appId]'s app in this process (VstTestApp resets the app's process-wide state after each test). */
    fun start(appId: String): VstMainActivity = Screens.start(appId)


    /**
     * Opens <[scheme]>://team?tab=[tab] (the current app's own scheme: another app's scheme switches to that
     * app). The hub picks the tab 100 ms after its pager is attached, so the
     * clock advances frame by frame: the pager is laid out first, as on a phone.
     */
    fun openTeam(activity: VstMainActivity, tab: String, scheme: String = "vst"): VstTeamFragment {
        activity.handleRootDeepLink(Uri.parse("$scheme://team?tab=$tab"))
        var team: VstTeamFragment? = null
        // A 30 s wall-clock limit stops the loop. On timeout, a hub that is shown but not resumed
        // is still returned; only the case of no hub at all throws.
        val deadline = System.currentTimeMillis() + 30_000
        while (team?.isResumed != true && System.currentTimeMillis() < deadline) {
            Screens.idle(16)
            team = Screens.shown(activity) as? VstTeamFragment
        }
        // Twenty more frames (320 ms) carry the clock past the hub's 100 ms tab pick, with room
        // for the pager to lay out.
        repeat(20) { Screens.idle(16) }
        return team ?: throw AssertionError("not shown: team hub")
    }

    fun tabs(team: VstTeamFragment): List<String> =
        team.requireView().findViewById<TabLayout>(R.id.tab_layout).let { tabs ->
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() }
        }

    /** The hub's page of type [F], once [ready] holds for it. */
    inline fun <reified F : Fragment> page(team: VstTeamFragment, crossinline ready: (F) -> Boolean): F {
        // page is reassigned on each poll, so it holds the fragment from the poll on which ready
        // became true.
        var page: F? = null
        Screens.settle(F::class.java.simpleName) {
            page = team.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            page?.let(ready) == true
        }
        return page!!
    }
}
