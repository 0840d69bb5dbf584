/*
 * Hosts the NHL game-details media tab as a fragment whose view is a Compose container showing the
 * media list for the view model from the base fragment. When the tab is selected, it logs a
 * tab-toggle analytics event. If game data has loaded, it then logs a media stats event with live
 * and started flags.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseNhlGameDetailsFragment
import com.lanmefen.vzsportsframework.R

class NhlMediaFragment : VstBaseNhlGameDetailsFragment() {

    /**
     * Both events read the current app configuration at the moment the tab is selected.
     */
    override fun onSelected() {
        // Log the tab toggle analytics event
        val currentApp = VstAppManager.currentAppValue
        // This may still be null, and the toggle event is sent anyway.
        val gameData = viewModel.gameData.value
        val tabName = getString(R.string.vst_Media)
        val isPregame = viewModel.hasGameStarted.value
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(
            appConfiguration = currentApp,
            game = gameData,
            tabName = tabName,
            isLive = isPregame
        ))

        // Log the media stats event when game data is available
        viewModel.gameData.value?.let { gameData ->
            val isGameInProgress = viewModel.isLiveGame ?: false
            val currentApp = VstAppManager.currentAppValue
            // A null isLiveGame is reported as not live.
            logMParticleEvent(VstMParticleManager.AnalyticsEvent.NhlStatsMedia(
                appConfiguration = currentApp,
                game = gameData,
                isLive = isGameInProgress,
                isStarted = viewModel.hasGameStarted.value
            ))
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose content shares the view model that the analytics calls read.
        return createComposeContainerView {
            NhlGameDetailsMediaContent(viewModel)
        }
    }
}
