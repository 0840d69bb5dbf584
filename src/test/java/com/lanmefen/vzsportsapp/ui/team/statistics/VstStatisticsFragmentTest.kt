package com.lanmefen.vzsportsapp.ui.team.statistics

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The statistics tab of the MLS app hfc: its provider's season table and leaders from stubs/app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstStatisticsFragmentTest : ScreenTest() {

    @Test
    fun mlsSeasonTableShowsEachPlayersStatsInItsColumns() {
        val team = TeamScreens.openTeam(TeamScreens.start("harbor"), "statistics")
        val stats = TeamScreens.page<VstStatisticsFragment>(team) { it.viewModel.viewStateHolder.statsTableConfigurationList.isNotEmpty() }
        val table = stats.viewModel.viewStateHolder.statsTableConfigurationList.single()
        assertEquals(listOf("POS", "GP", "GS", "G", "A", "SHTS", "SOG"), table.columnsHeaders)
        // the position shows its first letter; goals are read under either of their names
        assertEquals(listOf("F", "14", "12", "8", "3", "30", "15"), table.entries[0].stats)
        assertEquals(listOf("M", "15", "15", "2", "6", "12"), table.entries[1].stats.take(6))
    }
}
