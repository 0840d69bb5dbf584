/*
 * Builds the recap tab's whole view as a Compose container running RecapContent with the view
 * model provided by VstBaseCflGameDetailsFragment.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.recap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.base.VstBaseCflGameDetailsFragment

/**
 * Recap stories tab of the game details pager; shares the parent screen's view model.
 */
class VstRecapFragment : VstBaseCflGameDetailsFragment() {

    /**
     * Inflater, container and saved state go unused, since the view comes only from Compose.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView { RecapContent(viewModel) }
    }
}
