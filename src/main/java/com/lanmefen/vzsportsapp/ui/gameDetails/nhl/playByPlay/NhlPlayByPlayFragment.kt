/*
 * Shows the NHL play-by-play tab as a Compose view and logs analytics events when the tab is
 * selected. Both the content and the events read the shared view model cast to
 * NhlGameDetailsViewModel, so this fragment must be given that view model type.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager.AnalyticsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseNhlGameDetailsFragment
import com.lanmefen.vzsportsframework.R

class NhlPlayByPlayFragment : VstBaseNhlGameDetailsFragment() {

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {
            NhlPlayByPlayContent(
                viewModel as NhlGameDetailsViewModel
            )
        }
    }

    /**
     * Logs the tab-toggle event every time, even while gameData is still null. The play-by-play
     * stats event is logged only once game data has loaded. In it, isLive falls back to false when
     * unknown, and the period comes from the current play-by-play state.
     */
    override fun onSelected() {

        logMParticleEvent(
            AnalyticsEvent.NhlGameDetailsTabToggle(
                appConfiguration = VstAppManager.currentAppValue,
                game = (viewModel as NhlGameDetailsViewModel).gameData.value,
                tabName = getString(R.string.vst_Play_By_Play),
                isLive = (viewModel as NhlGameDetailsViewModel).hasGameStarted.value
            )
        )
        (viewModel as NhlGameDetailsViewModel).gameData.value?.let { gameData ->
            logMParticleEvent(
                AnalyticsEvent.NhlStatsPlayByPlay(
                    appConfiguration = VstAppManager.currentAppValue,
                    game = gameData,
                    isLive = viewModel.isLiveGame ?: false,
                    isStarted = (viewModel as NhlGameDetailsViewModel).hasGameStarted.value,
                    period = viewModel.state.playByPlayState.currentPeriodName
                )
            )
        }

    }

}
