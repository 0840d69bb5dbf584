/*
 * Shows the TM and AXS accounts with their link status, and runs the flows that link and unlink
 * them. Events enter through handleEvent. A click logs an analytics event and emits a
 * confirm-dialog effect, and the dialog's callback feeds a confirm event back into handleEvent,
 * which starts the link or unlink helper. Linking hands its work to the UI through a base effect,
 * while unlinking runs here. Every path ends in prepareUIData, which rebuilds the provider list
 * and clears the loading flags on the shared state holder.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import androidx.lifecycle.coroutineScope
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.linkingAccount.AXSLinkedAccountContributor
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsapp.utils.linkingAccount.TMLinkedAccountContributor
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VstManage3rdPartyAccountsViewModel constructor(
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {
    /**
     * Shared UI state that is written from IO, Main and Default coroutines; the screen reads
     * isLoading, isPullToRefreshLoadingVisible and providers from it.
     */
    val state = VstVstManage3rdPartyAccountsStateHolder()

    /**
     * When refresh is false, the spinner is shown and the rebuild waits 300 ms. When refresh is
     * true, isLoading starts false, but prepareUIData sets it true again while it runs.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job = launchOnIODispatcher {
        state.isLoading = !refresh
        state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        if (!refresh) delay(300)
        prepareUIData()
    }

    /**
     * Launches the rebuild and returns at once, so callers never wait for the new list. Providers
     * go in a fixed order, TM then AXS, and only if available; with neither available, providers
     * becomes an empty list.
     */
    private fun prepareUIData() {
        launchOnMainDispatcher {
            state.isLoading = true
            val providerList: MutableList<ThirdPartyAccount> = mutableListOf()

            if (VstAppManager.isTmAvailable) {
                // The TM status is read once and used for both the status text and the flag.
                val isTmLinked = checkTmIsLinked()
                providerList.add(
                    ThirdPartyAccount(
                        type = LinkType.TM,
                        iconRes = R.drawable.vst_ic_tm,
                        nameRes = R.string.vst_account_profile,
                        statusTextRes = if (isTmLinked) R.string.vst_linked_successfully else R.string.vst_not_currently_linked,
                        isLinked = isTmLinked,
                    )
                )
            }

            if (VstAppManager.isAxsAvailable) {
                providerList.add(
                    ThirdPartyAccount(
                        type = LinkType.AXS,
                        iconRes = R.drawable.vst_ic_axs,
                        nameRes = R.string.vst_account_profile,
                        statusTextRes = if (checkAxsIsLinked()) R.string.vst_linked_successfully else R.string.vst_not_currently_linked,
                        isLinked = checkAxsIsLinked(),
                    )
                )
            }

            // Copies the builder into a read-only list, so the state never shares the mutable one.
            state.providers = providerList.toList()
            state.isLoading = false
            state.isPullToRefreshLoadingVisible = false
        }
    }

    private suspend fun checkAxsIsLinked() = withContext(Dispatchers.IO) {
        axsAccountContributor.isLinked(null)
    }

    /**
     * The AXS link needs the object handed to DelegateWork, so the work is emitted as an effect
     * rather than run here. It runs in that object's lifecycle scope, so it stops if that
     * lifecycle ends.
     */
    private fun linkAXS() {
        launchOnDefaultDispatcher {
            state.isLoading = true
            emitBaseEffect(
                VstBaseEffect.DelegateWork {
                    // After linkAccount returns, waits 300 ms before rebuilding the list to show
                    // the new status.
                    it.lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        Timber.tag("#AXS").d("linkAXS() work")
                        axsAccountContributor.linkAccount(it)
                        delay(300)
                        prepareUIData()
                    }
                }
            )
        }
    }

    /**
     * Unlinking needs no UI object and runs directly. The list is rebuilt 300 ms after
     * unlinkAccount returns.
     */
    private fun unlinkAXS() {
        launchOnMainDispatcher {
            state.isLoading = true
            axsAccountContributor.unlinkAccount()
            delay(300)
            prepareUIData()
        }
    }

    private suspend fun checkTmIsLinked() = withContext(Dispatchers.IO) {
        tmAccountContributor.isLinked(null)
    }

    /**
     * Unlike the AXS path, this waits 100 ms before emitting and runs the delegated work on Main.
     * It waits 300 ms before linkAccount and rebuilds right after it.
     */
    private fun linkTM() {
        launchOnDefaultDispatcher {
            state.isLoading = true
            delay(100)
            emitBaseEffect(
                VstBaseEffect.DelegateWork {
                    it.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                        delay(300L)
                        tmAccountContributor.linkAccount(it)
                        prepareUIData()
                    }
                }
            )
        }
    }

    private fun unlinkTM() {
        launchOnMainDispatcher {
            state.isLoading = true
            tmAccountContributor.unlinkAccount()
            delay(300)
            prepareUIData()
        }
    }

    /**
     * Confirmation is a two-step round trip. A Link or Unlink click only shows a dialog, and the
     * matching ConfirmClicked event, sent from the dialog's callback, starts the real work.
     */
    fun handleEvent(event: VstManage3rdPartyAccountsEvent) {
        launchOnDefaultDispatcher {
            if (event is VstManage3rdPartyAccountsEvent.LinkAccountClicked) {
                logMParticleEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsLink(account = event.type.id))
                // With no replay or buffer, emit waits until every current collector has taken the
                // effect. An effect emitted while nothing is collecting is lost.
                _effectFlow.emit(
                    VstManage3rdPartyAccountsEffect.ShowLinkAccountConfirmDialog(
                        event.type,
                        callback = {
                            handleEvent(VstManage3rdPartyAccountsEvent.LinkAccountConfirmClicked(event.type))
                        },
                    )
                )
            } else if (event is VstManage3rdPartyAccountsEvent.UnlinkAccountClicked) {
                logMParticleEvent(VstMParticleManager.AnalyticsEvent.ManageThirdPartyAccountsUnlink(account = event.type.id))
                _effectFlow.emit(
                    VstManage3rdPartyAccountsEffect.ShowUnlinkAccountConfirmDialog(
                        event.type,
                        callback = {
                            handleEvent(VstManage3rdPartyAccountsEvent.UnlinkAccountConfirmClicked(event.type))
                        },
                    )
                )
            } else if (event is VstManage3rdPartyAccountsEvent.UnlinkAccountConfirmClicked) {
                when (event.type) {
                    is LinkType.AXS -> unlinkAXS()
                    is LinkType.TM -> unlinkTM()
                }
            } else if (event is VstManage3rdPartyAccountsEvent.LinkAccountConfirmClicked) {
                when (event.type) {
                    is LinkType.AXS -> linkAXS()
                    is LinkType.TM -> linkTM()
                }
            } else if (event == VstManage3rdPartyAccountsEvent.FragmentResumed) {
                // Resume and pull-to-refresh both reload with the same false argument.
                loadDataWithCheckNetworkConnection(false)
            } else if (event == VstManage3rdPartyAccountsEvent.OnRefresh) {
                loadDataWithCheckNetworkConnection(false)
            }
        }
    }

    // Effects
    private val _effectFlow: MutableSharedFlow<VstManage3rdPartyAccountsEffect> = MutableSharedFlow()
    val effectFlow: SharedFlow<VstManage3rdPartyAccountsEffect> = _effectFlow.asSharedFlow()

    /**
     * Both contributors are built on first use. prepareUIData first touches a contributor only
     * when the matching availability flag is true.
     */
    private val tmAccountContributor by lazy { TMLinkedAccountContributor() }
    private val axsAccountContributor by lazy { AXSLinkedAccountContributor() }
}
