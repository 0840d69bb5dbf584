package com.lanmefen.vzsportsapp.ui.mainActivity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.moreMenu.VstMoreMenuRow
import com.lanmefen.vzsportsapp.ui.partners.VstPartnersFragment
import com.lanmefen.vzsportsapp.utils.mainActivityViewModelProvider
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main activity's More drawer: harbor's More menus (MoreMenu1, MoreMenu2) from the venue kit; an item opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class, qualifiers = "w360dp-h760dp")
class VstMoreMenuTest : ScreenTest() {

    @Test
    fun drawerShowsTheMoreMenusInOrderAndAnItemClosesItAndOpensItsScreen() {
        val activity = Screens.start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.menu_drawer)
        // the drawer slides as the window is drawn (DrawerLayout.computeScroll): each step draws it
        val canvas = Canvas(Bitmap.createBitmap(360, 760, Bitmap.Config.ARGB_8888))
        activity.openDrawer()
        Screens.settle("drawer open") { activity.window.decorView.draw(canvas); drawer.isDrawerOpen(GravityCompat.START) }

        val more = activity.findViewById<ViewGroup>(R.id.more_compose).getChildAt(0)
        val menus = listOf("CLUB", "Schedule", "Stadium events", "Partners", "ACCOUNT", "Profile", "My info", "About")
        Screens.settle("more menus") { texts(more).containsAll(menus) }
        assertEquals(menus, texts(more).filter { it in menus })

        // the drawer's item click (its rows' tap handler)
        val state = ViewModelProvider(activity, mainActivityViewModelProvider)[VstMainActivityViewModel::class.java].moreMenuState
        activity.configureDrawerMenuClicked(state.rows.filterIsInstance<VstMoreMenuRow.MenuItem>().first { it.menuItem.title == "Partners" }.menuItem)
        Screens.settle("partners") {
            activity.window.decorView.draw(canvas)
            (Screens.shown(activity) as? VstPartnersFragment)?.isResumed == true
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    /** The texts the drawer's Compose content shows. */
    private fun texts(view: View): List<String> =
        (view as RootForTest).semanticsOwner.getAllSemanticsNodes(false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
}
