/*
 * Builds the media tab's whole view as a Compose container running NbaGameDetailsMediaContent with
 * the view model provided by VstBaseNbaGameDetailsFragment.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.base.VstBaseNbaGameDetailsFragment

/**
 * Media tab of the game details pager; shares the parent screen's view model.
 */
class VstNbaGameDetailsMediaFragment : VstBaseNbaGameDetailsFragment() {

    /**
     * Inflater, container and saved state go unused, since no XML layout is inflated.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView { NbaGameDetailsMediaContent(viewModel) }
    }
}
