/*
 * Builds the pages of a ViewPager2 of NBA game detail tabs: overview, box score, play-by-play and,
 * only when mediaTabEnabled is true, media. Each fragment is created on demand from its position.
 * Each item id equals its position, so saved fragment state stays tied to the tab index.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.VstNbaGameDetailsBoxScoreFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.media.VstNbaGameDetailsMediaFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.VstNbaGameDetailsOverviewFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay.VstNbaGameDetailsPlayByPlayFragment

class VstNbaGameDetailsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val mediaTabEnabled: Boolean) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    // The media tab is the fourth page and only shown when enabled
    override fun getItemCount(): Int {
        return if (mediaTabEnabled) 4 else 3
    }

    override fun createFragment(position: Int): Fragment {
        val type: Fragment = when (position) {
            0 -> {
                VstNbaGameDetailsOverviewFragment()
            }
            1 -> {
                VstNbaGameDetailsBoxScoreFragment()
            }
            2 -> VstNbaGameDetailsPlayByPlayFragment()
            3 -> VstNbaGameDetailsMediaFragment()
            else -> {
                // Reached only for a position outside 0 to 3. With the media tab off, the item
                // count of 3 keeps position 3 from being requested.
                throw Exception("VstNbaGameDetailsAdapter type not supported")
            }
        }
        return type
    }

    /**
     * FragmentStateAdapter's default containsItem accepts ids from 0 up to the item count, which
     * these position-based ids satisfy.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
