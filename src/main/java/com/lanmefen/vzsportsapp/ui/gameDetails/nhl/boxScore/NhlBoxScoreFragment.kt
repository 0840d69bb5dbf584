/*
 * Box score tab of the NHL game details screen, which logs analytics events when the tab is
 * selected and shows Compose content bound to the shared view model.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseNhlGameDetailsFragment
import com.lanmefen.vzsportsframework.R

class NhlBoxScoreFragment : VstBaseNhlGameDetailsFragment() {
    /**
     * Logs the tab toggle on every selection, passing gameData.value as it is, even before game
     * data has loaded.
     */
    override fun onSelected() {
        logMParticleEvent(
            AnalyticsEvent.NhlGameDetailsTabToggle(
                VstAppManager.currentAppValue,
                viewModel.gameData.value,
                this.getString(R.string.vst_Box_Score),
                viewModel.hasGameStarted.value
            )
        )

        // Sends the box score event only once game data exists. A null isLiveGame counts as false,
        // and an index outside teamNameSegments gives an empty team name. For example, index 2
        // with two segments gives "".
        viewModel.gameData.value?.let {
            logMParticleEvent(
                AnalyticsEvent.NhlStatsBoxScore(
                    VstAppManager.currentAppValue,
                    it,
                    viewModel.isLiveGame ?: false,
                    viewModel.hasGameStarted.value,
                    viewModel.state.teamNameSegments.getOrNull(viewModel.state.boxScoreState.segmentsSelectionIndex) ?: "")
            )
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeContainerView {
        NhlBoxScoreContent(viewModel)
    }
}
