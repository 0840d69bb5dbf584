/*
 * Hosts the screen for linking and unlinking third-party accounts as a Compose view backed by a
 * view model built from a dedicated factory. Creation logs an analytics event, and every resume
 * sends FragmentResumed to the view model. Once the view exists, the view model's effect flow is
 * collected while the view lifecycle is at least STARTED. Each effect becomes a confirmation
 * dialog whose text depends on the LinkType, and the positive button runs the callback carried by
 * the effect.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.getManager3rdPartyAccountsViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstManage3rdPartyAccountsFragment :
    VstBaseFragment<VstManage3rdPartyAccountsViewModel>(VstManage3rdPartyAccountsViewModel::class.java) {

    /**
     * Supplies the factory that VstBaseFragment uses to construct the view model passed in its
     * constructor.
     */
    override val viewModelFactory: ViewModelProvider.Factory = getManager3rdPartyAccountsViewModelFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate also runs when the fragment is recreated from saved state, so the event is
        // logged again after recreation.
        logMParticleEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccounts())
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeContainerView {
        VstManage3rdPartyAccountsContent(viewModel = viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to viewLifecycleOwner, so each new view starts a fresh collection
        // and the old one ends with the previous view's scope.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, not just the first display.
        viewModel.handleEvent(VstManage3rdPartyAccountsEvent.FragmentResumed)
    }

    private fun setupObservers() {
        // flowWithLifecycle pauses collection below STARTED and resumes it on return, so dialogs
        // are not shown while the view is stopped.
        viewModel.effectFlow
            .onEach {
                when (it) {
                    is VstManage3rdPartyAccountsEffect.ShowLinkAccountConfirmDialog -> {
                        showLinkAccountConfirmDialog(it.type, it.callback)
                    }

                    is VstManage3rdPartyAccountsEffect.ShowUnlinkAccountConfirmDialog -> {
                        showUnlinkAccountConfirmDialog(it.type, it.callback)
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The message comes from type.linkMessageRes, and only the positive button is wired, to the
     * effect's callback.
     */
    private fun showLinkAccountConfirmDialog(type: LinkType, callback: () -> Unit) {
        showAlertDialog(
            title = getString(R.string.vst_manage_account),
            message = getString(type.linkMessageRes),
            positiveButtonText = getString(R.string.vst_yes_continue),
            negativeButtonText = getString(R.string.vst_no_go_back),
            onPositive = { callback() }
        )
    }

    /**
     * This mirrors the link dialog but uses type.unlinkMessageRes.
     */
    private fun showUnlinkAccountConfirmDialog(type: LinkType, callback: () -> Unit) {
        showAlertDialog(
            title = getString(R.string.vst_manage_account),
            message = getString(type.unlinkMessageRes),
            positiveButtonText = getString(R.string.vst_yes_continue),
            negativeButtonText = getString(R.string.vst_no_go_back),
            onPositive = { callback() }
        )
    }
}
