/*
 * Runs the login landing screen, where the user picks a TM or Vz sign-in route. The init block
 * builds the view state from the app's auth screen config and the remote login flags. handleEvent
 * runs each UI event on the main dispatcher and turns clicks into one-shot effects on effectFlow.
 * A successful TM sign-in is saved to prefs and then passed to callTmLogin on the IO dispatcher,
 * which ends by emitting GoBack or TmLogout. The loading flag is set when the TM button is clicked
 * and cleared on cancel, error or when the backend login finishes.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

import androidx.compose.ui.graphics.Color
import com.dranotix.tickets.login.UserInfoManager
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.VstTMPrefs
import com.lanmefen.vzsportsapp.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.LoginByTMUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstAuthorizationLandingViewModel(
    private val loginByTMUseCase: LoginByTMUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val tmPrefs: VstTMPrefs,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    val viewStateHolder: VstAuthorizationLandingViewStateHolder
    /**
     * Has no replay, so an effect emitted while no collector is subscribed is dropped rather than
     * queued.
     */
    private val _effectFlow = MutableSharedFlow<VstAuthorizationLandingEffect>()
    val effectFlow: SharedFlow<VstAuthorizationLandingEffect> =
        _effectFlow.asSharedFlow()

    init {
        // Starts from the app-wide auth screen config and, when a landing background colour is
        // configured, swaps only the background colour in a copy.
        var authScreenConfig = VstAppManager.authScreenConfig

        VstConfigurator.resourceConfig.authLandingBackColor?.let { clr->
            authScreenConfig = authScreenConfig.copy(
                colorConfig = authScreenConfig.colorConfig.copy(
                    backgroundColor = Color(clr.toInt())
                )
            )
        }

        viewStateHolder = VstAuthorizationLandingViewStateHolder(
            authScreenState = authScreenConfig,
            useTmLogin = VstAppManager.remoteAppConfig?.useTmLogin ?: false,
            useVzLogin = VstAppManager.remoteAppConfig?.useVzLogin ?: false
        )
    }

    override fun retryAction(isPullToRefresh: Boolean) {
    }

    fun handleEvent(event: VstAuthorizationLandingEvent) {
        launchOnMainDispatcher {
            when (event) {
                VstAuthorizationLandingEvent.TmLoginClicked -> {
                    // Only the TM route checks connectivity, and a null service or status lets the
                    // login go ahead.
                    if (networkConnectivityService?.networkStatus?.value == NetworkStatus.Disconnected) {
                        showNoInternetConnectionError()
                        return@launchOnMainDispatcher
                    }

                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.LoginByTmSSO)

                    // Loading stays on until the login is canceled, fails or finishes in
                    // callTmLogin.
                    updateState(isLoading = true)
                    _effectFlow.emit(VstAuthorizationLandingEffect.LoginByTm)
                }

                VstAuthorizationLandingEvent.VzLoginClicked ->
                    _effectFlow.emit(VstAuthorizationLandingEffect.OpenSinInScreen)

                VstAuthorizationLandingEvent.TmLoginCanceled -> {
                    updateState(isLoading = false)
                    tmPrefs.clear()
                }

                is VstAuthorizationLandingEvent.OnTmLoginSuccess -> {
                    tmPrefs.token = event.data.first
                    // A missing member id is passed to UserInfoManager as an empty string, and a
                    // null account id is stored as empty.
                    tmPrefs.tmUserId = UserInfoManager.getArchticsAccountId(event.data.second?.archticsMember?.memberId ?: "") ?: ""
                    tmPrefs.tmUserEmail = event.data.second?.archticsMember?.email ?: ""
                    // The token and account data are saved before the backend login starts, and a
                    // failed login does not clear them here.
                    callTmLogin(tmToken = event.data.first)
                }
                is VstAuthorizationLandingEvent.TmError -> {
                    updateState()
                    event.error?.let { error(it) }
                }
                is VstAuthorizationLandingEvent.LinkOpenRequest -> {
                    _effectFlow.emit(VstAuthorizationLandingEffect.OpenLink(event.url))
                }
            }
        }
    }

    private fun callTmLogin(tmToken: String) = launchOnIODispatcher {
        loginByTMUseCase(tmToken)
            .onFailure { throwable ->
                error(throwable)
                updateState()
                emitBaseEffect(VstBaseEffect.TmLogout)
            }
            .onSuccess { result ->
                val profileResult = getUserProfileDataUseCase()
                updateLocalUserProfileUseCase.byProfile(
                    result,
                    profileResult.getOrNull()
                )
                logMParticleEvent(
                    VstMParticleManager.AnalyticsEvent.LoginSuccessful(
                        appConfiguration = VstAppManager.currentAppValue,
                        method = "ticketmaster"
                    )
                )
                updateState()
                emitBaseEffect(VstBaseEffect.GoBack)
            }
    }

    /**
     * Calling it with no argument clears the loading flag.
     */
    private fun updateState(isLoading: Boolean = false) {
        viewStateHolder.isLoading = isLoading
    }
}
