package com.lanmefen.vzsportsapp.ui.gameDetails

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R

/** Selects the game details screen's tab [position] and returns its page once it runs. */
fun Fragment.showTab(position: Int): Fragment {
    requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(position, false)
    var page: Fragment? = null
    Screens.settle("tab $position") { page = childFragmentManager.findFragmentByTag("f$position"); page?.isResumed == true }
    return page!!
}

/** Opens [route] over the game details screen [previous] and returns the new screen once it runs. */
inline fun <reified F : Fragment> VstMainActivity.openOver(previous: Fragment, route: String): F {
    handleRootDeepLink(Uri.parse(route))
    var screen: F? = null
    Screens.settle(route) { screen = Screens.shown(this) as? F; screen !== previous && screen?.isResumed == true }
    return screen!!
}
