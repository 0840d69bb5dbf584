/*
 * Supplies ViewPager2 with the CFL game details tabs: positions 0 to 3 map to the matchup,
 * play-by-play, player stats and recap fragments, and mediaTabEnabled decides whether the fourth
 * tab exists.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.VstMatchupFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay.VstPlayByPlayFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.VstPlayerStatsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.recap.VstRecapFragment

class VstCflPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val mediaTabEnabled: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        // With mediaTabEnabled false the count is 3, so position 3 (recap) is never requested.
        return if (mediaTabEnabled) 4 else 3
    }

    override fun createFragment(position: Int): Fragment = when(position) {
        0 -> VstMatchupFragment()
        1 -> VstPlayByPlayFragment()
        2 -> VstPlayerStatsFragment()
        3 -> VstRecapFragment()
        else -> throw Exception("VstCflPagerAdapter type not supported")
    }

    /**
     * Item ids equal positions, and FragmentStateAdapter uses them to keep and restore each tab's
     * fragment state.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
