package com.lanmefen.vzsportsapp.utils.base

import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel
import com.lanmefen.vzsportsapp.utils.getVstNbaGameDetailsViewModelProvider

abstract class VstBaseNbaGameDetailsFragment : VstBaseFragment<NbaGameDetailsViewModel>(NbaGameDetailsViewModel::class.java) {
    override fun createViewModel(): NbaGameDetailsViewModel {
        // The view model is scoped to the parent fragment when present, so nested game detail
        // screens share state.
        return ViewModelProvider(parentFragment ?: this).get(NbaGameDetailsViewModel::class.java)
    }

    override val viewModelFactory: ViewModelProvider.Factory = getVstNbaGameDetailsViewModelProvider()

    // A fresh layout pass on each resume, as the NHL pages have: a page that a tab tap scrolls in
    // gets none of its own, and its compose content is set on the first one.
    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }
}
