package com.lanmefen.vzsportsapp.ui.gameDetails

import android.net.Uri
import androidx.compose.runtime.snapshots.Snapshot
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R

/**
 * Taps the game details screen's tab [position] as a user does, once the screen has settled (the loading
 * overlay takes taps while it fades), and returns its page once it runs and shows its texts.
 */
fun Fragment.showTab(position: Int): Fragment {
    Snapshot.sendApplyNotifications()
    Screens.idle(1000)
    val tab = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.view
    var page: Fragment? = null
    Screens.tap("tab $position", tab, {
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        at[0] + tab.width / 2f to at[1] + tab.height / 2f
    }) {
        page = childFragmentManager.findFragmentByTag("f$position")
        page?.isResumed == true && page?.view?.let(Screens::texts).orEmpty().isNotEmpty()
    }
    return page!!
}

/** Opens [route] over the game details screen [previous] and returns the new screen once it runs. */
inline fun <reified F : Fragment> VstMainActivity.openOver(previous: Fragment, route: String): F {
    handleRootDeepLink(Uri.parse(route))
    var screen: F? = null
    Screens.settle(route) { screen = Screens.shown(this) as? F; screen !== previous && screen?.isResumed == true }
    return screen!!
}
