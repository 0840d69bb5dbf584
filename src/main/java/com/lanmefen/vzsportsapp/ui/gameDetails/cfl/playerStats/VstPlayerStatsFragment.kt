/*
 * Builds the player stats tab's whole view as a Compose container running PlayerStatsCompose with
 * the view model provided by VstBaseCflGameDetailsFragment.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.base.VstBaseCflGameDetailsFragment

/**
 * Player stats tab of the game details pager; shares the parent screen's view model.
 */
class VstPlayerStatsFragment : VstBaseCflGameDetailsFragment() {

    /**
     * Inflater, container and saved state go unused, since no XML layout is inflated here.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView { PlayerStatsCompose(viewModel) }
    }
}
