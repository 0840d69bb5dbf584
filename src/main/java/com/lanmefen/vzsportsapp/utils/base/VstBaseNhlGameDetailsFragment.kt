package com.lanmefen.vzsportsapp.utils.base

import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.utils.getVstNhlGameDetailsViewModelProvider

/**
 * Base class for the fragments shown inside the NHL game details screen.
 */
abstract class VstBaseNhlGameDetailsFragment() :
    VstBaseFragment<NhlGameDetailsViewModel>(viewModelClass = NhlGameDetailsViewModel::class.java) {

    /**
     * Built once per fragment instance; createViewModel builds its own factory instead of using
     * this one.
     */
    override val viewModelFactory: ViewModelProvider.Factory = getVstNhlGameDetailsViewModelProvider()


    // The view model is shared with the parent fragment
    override fun createViewModel(): NhlGameDetailsViewModel = ViewModelProvider(
        requireParentFragment(),
        getVstNhlGameDetailsViewModelProvider()
    ).get(NhlGameDetailsViewModel::class.java)

    /**
     * Forces a fresh layout pass each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    /**
     * Called by the owner when this fragment's tab or page becomes the selected one.
     */
    abstract fun onSelected()

}
