package com.lanmefen.vzsportsapp.utils.base

import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel
import com.lanmefen.vzsportsapp.utils.getVstCflGameDetailsViewModelProvider

abstract class VstBaseCflGameDetailsFragment : VstBaseFragment<VstCflGameDetailsViewModel>(VstCflGameDetailsViewModel::class.java) {
    override fun createViewModel(): VstCflGameDetailsViewModel {
        // The view model is scoped to the parent fragment when there is one, so child fragments
        // share the same game details instance.
        return ViewModelProvider(parentFragment ?: this).get(VstCflGameDetailsViewModel::class.java)
    }

    override val viewModelFactory: ViewModelProvider.Factory = getVstCflGameDetailsViewModelProvider()

    // As the matchup page does: a page that a tab tap scrolls in gets no layout pass of its own,
    // and its compose content is set on the first one.
    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }
}
