/*
 * Shows a game's matchup screen inside a Compose container and logs a matchup-viewed analytics
 * event. The Compose content gets the inherited viewModel and a reference to its handleEvent as
 * the event callback. Separately, a coroutine tied to the view lifecycle collects gameData and
 * logs each non-null value with the current app value and the live-game flag.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup

import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.handleEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseCflGameDetailsFragment
import kotlinx.coroutines.launch

class VstMatchupFragment : VstBaseCflGameDetailsFragment() {

    override fun onResume() {
        super.onResume()
        // Asks for a new layout pass of the root view, if one exists, every time the fragment
        // resumes.
        view?.requestLayout()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {
            // Keying remember on viewModel keeps the same function reference across
            // recompositions, so MatchUpContent gets a stable callback until viewModel changes.
            val onEvent = remember(viewModel) {
                viewModel::handleEvent
            }
            MatchUpContent(viewModel, onEvent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.gameData.collect {
                    // Null emissions are skipped, and isLiveGame is read when each value arrives.
                    if (it != null) {
                        val isLiveGame = viewModel.isLiveGame
                        logMParticleEvent(
                            VstMParticleManager.AnalyticsEvent.StatsMatchupViewed(
                                VstAppManager.currentAppValue,
                                it,
                                isLiveGame
                            )
                        )
                    }
                }
            }
        }
    }
}
