/*
 * Hosts the partners screen. The fragment gets its VstPartnersViewModel from
 * vstPartnersViewModelProvider, logs a PartnersViewed analytics event in onCreate, and renders
 * PartnersContent inside a Compose container tied to that view model.
 */
package com.lanmefen.vzsportsapp.ui.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.vstPartnersViewModelProvider

class VstPartnersFragment : VstBaseFragment<VstPartnersViewModel>(VstPartnersViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = vstPartnersViewModelProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is logged in onCreate rather than in view creation, so it fires again when the
        // fragment itself is recreated but not when only its view is rebuilt from the back stack.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.PartnersViewed(appConfiguration = VstAppManager.currentAppValue))
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeContainerView {
            PartnersContent(viewModel = viewModel)
        }
    }

}
