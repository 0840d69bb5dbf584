/*
 * Shows the game details screen in a Compose container and logs an analytics event whenever game
 * data arrives while the view is resumed. onCreateContentView hands the view model and a back
 * action to GameDetailsContent. onViewCreated starts a collector tied to the view lifecycle that
 * reads gameData and the view model's isLiveGame flag. Null game data is skipped, so nothing is
 * logged before data has loaded.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.goBack
import com.lanmefen.vzsportsapp.utils.mlsGameDetailsViewModelFactory
import kotlinx.coroutines.launch

class VstGameDetailsFragment : VstBaseFragment<VstGameDetailsViewModel>(VstGameDetailsViewModel::class.java) {
    override val viewModelFactory: ViewModelProvider.Factory = mlsGameDetailsViewModelFactory

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeContainerView(container = container) {
            // goBack is passed as a lambda, so the composable triggers navigation through the
            // fragment.
            GameDetailsContent(viewModel, { goBack() })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on each return, so a
            // replayed latest value is logged again after every resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.gameData.collect { gameData ->
                    if (gameData == null) return@collect

                    // isLiveGame is read at each emission, so the event carries the live flag as
                    // it stands when that data arrives.
                    val isLive = viewModel.isLiveGame
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StatsMatchupViewed(
                            VstAppManager.currentAppValue,
                            gameData,
                            isLive
                        )
                    )
                }
            }
        }
    }
}
