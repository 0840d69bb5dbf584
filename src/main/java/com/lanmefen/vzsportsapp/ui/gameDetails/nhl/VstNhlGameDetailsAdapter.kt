/*
 * Supplies the game details pager with recap, play-by-play and box score tabs, plus a media tab
 * when it is enabled. Each position gets a newly created fragment.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.media.NhlMediaFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay.NhlPlayByPlayFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.NhlRecapFragment

class VstNhlGameDetailsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val enableMediaTab: Boolean
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Media is the last position, so hiding it only lowers the count.
     */
    override fun getItemCount(): Int = if (enableMediaTab) 4 else 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> NhlRecapFragment()
            1 -> NhlPlayByPlayFragment()
            2 -> NhlBoxScoreFragment()
            3 -> NhlMediaFragment()
            else -> throw Exception("VstNhlGameDetailsAdapter type not supported")
        }
    }

    /**
     * Ids equal positions. Tab order is fixed, so each tab keeps a stable id for fragment state
     * restoration.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
