/*
 * Shows the recap tab of an NHL game details screen as Compose content bound to the inherited
 * viewModel. When the tab is selected, it logs a tab toggle analytics event whose tab name and
 * live flag both come from viewModel.hasGameStarted.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseNhlGameDetailsFragment

class NhlRecapFragment : VstBaseNhlGameDetailsFragment() {

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeContainerView {
            NhlRecapContent(viewModel)
        }
    }

    override fun onSelected() {
        logMParticleEvent(
            (VstMParticleManager.AnalyticsEvent.NhlGameDetailsTabToggle(
                appConfiguration = VstAppManager.currentAppValue,
                game = viewModel.gameData.value,
                tabName = getString(
                    if (viewModel.hasGameStarted.value == true) {
                        // A started game is logged under the live label and any other value, null
                        // included, under recap, while isLive passes the raw value on unchanged.
                        R.string.vst_live
                    } else R.string.vst_recap
                ),
                isLive = viewModel.hasGameStarted.value,
            ))
        )
    }
}
