/*
 * Checks the leaders page of the "court" app's team screen, opened on its statistics section. The
 * pager's current item is set directly to the index of the "Leaders" title among the tabs that
 * TeamScreens reads. The leaders fragment is taken once its view model has rows. The rows' stat
 * names, leader names, values and shading are then compared in order.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import androidx.viewpager2.widget.ViewPager2
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The leaders tab of the NBA app (stubs/app "court"): the team's stat leaders from stubs/app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstStatLeadersFragmentTest : ScreenTest() {

    @Test
    fun leadersComeInTheScreensOrderWithEveryOtherRowShaded() {
        val team = TeamScreens.openTeam(TeamScreens.start("court"), "statistics")
        // no link names the leaders tab: the user taps it
        team.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = TeamScreens.tabs(team).indexOf("Leaders")
        val leaders = TeamScreens.page<VstStatLeadersFragment>(team) { it.viewModel.viewStateHolder.leadersList.isNotEmpty() }
        val rows = leaders.viewModel.viewStateHolder.leadersList

        // points, rebounds, field goals, assists whatever the response's order or letter case; unknown stats dropped
        assertEquals(
            listOf(R.string.vst_points_per_game, R.string.vst_rebounds_per_game, R.string.vst_field_goal_percent,
                R.string.vst_assists_per_game),
            rows.map { it.statNameRes }
        )
        assertEquals(listOf("Max Hart", "Leo Nash", "Max Hart", "Jay Cole"), rows.map { it.leaderName })
        assertEquals(listOf("24.6", "10.3", "51.2%", "7.4"), rows.map { it.value })
        // Shading alternates starting with an unshaded row: rows 0 and 2 are plain, and rows 1 and
        // 3 have a background.
        assertEquals(listOf(false, true, false, true), rows.map { it.useBackground })
    }
}
