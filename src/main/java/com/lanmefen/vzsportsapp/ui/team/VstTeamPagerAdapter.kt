/*
 * Builds the pages of a ViewPager2 team screen from an ordered list of string resource ids. Each
 * id picks a page kind, and the statistics and standings kinds are further chosen by sport. The
 * pager asks getItemCount for the page count and createFragment for each position, so the order of
 * tabs is the order of pages.
 */
package com.lanmefen.vzsportsapp.ui.team

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.team.nbaStandings.VstNbaStandingsFragment
import com.lanmefen.vzsportsapp.ui.team.nbaTeamStats.VstNbaTeamStatsFragment
import com.lanmefen.vzsportsapp.ui.team.nhlStandings.VstNhlStandingsFragment
import com.lanmefen.vzsportsapp.ui.team.nhlTeamStats.VstNhlTeamStatsFragment
import com.lanmefen.vzsportsapp.ui.team.roster.VstRosterFragment
import com.lanmefen.vzsportsapp.ui.team.staff.VstStaffFragment
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsFragment
import com.lanmefen.vzsportsapp.ui.team.statLeaders.VstStatLeadersFragment
import com.lanmefen.vzsportsapp.ui.team.statistics.VstStatisticsFragment
import com.lanmefen.vzsportsframework.R

class VstTeamPagerAdapter(
    private val tabs: List<Int>,
    private val sportType: SportType,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Any id other than these five resources throws, so every entry of tabs must be one of
        // them.
        return when(tabs[position]) {
            R.string.vst_roster -> VstRosterFragment()
            R.string.vst_statistics -> getStatsFragment(sportType)
            R.string.vst_standings -> getStandingsFragment(sportType)
            R.string.vst_staff -> VstStaffFragment()
            R.string.vst_leaders -> VstStatLeadersFragment()
            else -> throw Exception("TeamPagerAdapter type not supported")
        }
    }

    /**
     * NBA and NHL each get their own standings page; every other sport falls back to the generic
     * one.
     */
    private fun getStandingsFragment(sportType: SportType): Fragment {
        return when {
            sportType == SportType.NBA -> VstNbaStandingsFragment()
            sportType == SportType.NHL -> VstNhlStandingsFragment()
            else -> VstStandingsFragment()
        }
    }

    /**
     * Uses the same sport split as standings, here for team statistics.
     */
    private fun getStatsFragment(sportType: SportType): Fragment {
        return when {
            sportType == SportType.NBA -> VstNbaTeamStatsFragment()
            sportType == SportType.NHL -> VstNhlTeamStatsFragment()
            else -> VstStatisticsFragment()
        }
    }

    /**
     * Ids equal positions, so a new tabs list with a different entry at a position keeps the old
     * page's id there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
