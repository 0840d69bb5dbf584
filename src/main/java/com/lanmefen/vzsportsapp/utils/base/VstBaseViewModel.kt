/*
 * Base view model that turns UI events into one-shot UI effects. Subclasses and `handleBaseEvent`
 * push effects into `_baseEffectFlow`, and the UI collects them through `baseEffectFlow`. The
 * constructor starts two observers in `viewModelScope`. One cancels `currentJob` and shows the
 * no-internet dialog whenever the network status becomes `Disconnected`. The other forwards each
 * non-null current app to `onAppChanged`. Reloads go through `handleRetryLoad`, which cancels the
 * running job, checks connectivity and stores the `Job` returned by `loadData` back in
 * `currentJob`.
 */
package com.lanmefen.vzsportsapp.utils.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.network.menu.VstVzMenuProvider
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.utils.ExceptionWithTraceIdMessage
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

abstract class VstBaseViewModel(
    val networkConnectivityService: NetworkConnectivityService? = null,
) : ViewModel() {

    /**
     * The running load, kept so that a disconnect or a retry can cancel it; `handleRetryLoad`
     * overwrites it with whatever `loadData` returns.
     */
    protected var currentJob: Job? = null

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, and `emit` suspends until every current collector has received it.
     */
    internal val _baseEffectFlow: MutableSharedFlow<VstBaseEffect> = MutableSharedFlow()
    val baseEffectFlow: Flow<VstBaseEffect> = _baseEffectFlow.asSharedFlow()
    /**
     * Mutable so it can be swapped out; `loadSponsor` reads whichever provider is set at call
     * time.
     */
    var menuProvider: VstVzMenuProvider = Provider.menuProvider

    // toolbar configuration of the currently selected app
    protected val toolbarConfigFlow: Flow<ToolbarConfig?> = VstAppManager.currentAppFlow
        .map { it?.toolbarConfig }

    /**
     * Both collections are launched in `viewModelScope`, so they stop when the view model is
     * cleared.
     */
    init {
        // handle internet connection status updates
        networkConnectivityService?.networkStatus?.onEach { status ->
            if (status is NetworkStatus.Disconnected) {
                if (currentJob?.isActive == true) {
                    currentJob?.cancel()
                }
                showNoInternetConnectionError()
            }
            Logger.d("#Connection status: $status")
        }?.launchIn(viewModelScope)

        // Null apps are skipped, so overrides of `onAppChanged` only ever receive a configuration.
        VstAppManager.currentAppFlow.onEach {
            if (it == null) return@onEach
            onAppChanged(it)
        }.launchIn(viewModelScope)
    }

    open fun error(message: String) {
        launchOnMainDispatcher {
            emitBaseEffect(VstBaseEffect.ShowError(message))
        }
    }

    /**
     * A trace-id exception with a non-blank trace id always produces `ShowErrorWithTraceId` and
     * returns early. A blank trace id falls through to the generic message. With `skipNonXtrace =
     * true` that generic message is suppressed, but progress is still hidden.
     */
    protected open fun error(throwable: Throwable, skipNonXtrace : Boolean = false) {
        launchOnMainDispatcher {
            hideProgress()
            if (throwable is ExceptionWithTraceIdMessage) {
                if (!throwable.traceIdMessage.isNullOrBlank()) {
                    emitBaseEffect(
                        VstBaseEffect.ShowErrorWithTraceId(
                            throwable.getMessageOrUniversalErrorMessage(),
                            throwable.traceIdMessage
                        )
                    )
                    return@launchOnMainDispatcher
                }
            }
            if(!skipNonXtrace) {
                emitBaseEffect(VstBaseEffect.ShowError(throwable.getErrorMessageOrUniversalMessage()))
            }
        }
    }

    protected open fun infoForUser(title: String, message: String) {
        launchOnMainDispatcher {
            emitBaseEffect(VstBaseEffect.ShowInfo(title, message))
        }
    }

    protected open fun onAppChanged(app: AppConfiguration) {}

    /**
     * The default returns null when offline, after the dialog has been shown, and otherwise
     * launches an empty IO job; overrides supply the real loading and the `Job` to track.
     */
    protected open fun loadData(refresh : Boolean = false, showPullToRefreshLoading : Boolean = false) : Job? {
        if (!checkInternetConnectionAndShowDialogIfNeeded()) return null

        return launchOnIODispatcher {

        }
    }
    protected open fun retryAction(isPullToRefresh: Boolean) {
        launchOnMainDispatcher {
            handleRetryLoad(isPullToRefresh)
        }
    }

    /**
     * The old job is cancelled before the connectivity check, so going offline still stops it. In
     * that case `currentJob` keeps the cancelled job, because `loadData` is not called.
     */
    private fun handleRetryLoad(isPullToRefresh: Boolean) {
        if (currentJob?.isActive == true) {
            currentJob?.cancel()
        }
        if (checkInternetConnectionAndShowDialogIfNeeded()) {
            currentJob = loadData(refresh = true, showPullToRefreshLoading = isPullToRefresh)
        }
    }

    protected open fun hideProgress() {}

    /**
     * Suspends until all collectors have taken the effect, so callers wait on slow UI collectors.
     */
    suspend fun emitBaseEffect(effect: VstBaseEffect) {
        _baseEffectFlow.emit(effect)
    }

    fun handleBaseEvent(event: VstBaseEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstBaseEvent.Refresh -> retryAction(event.isPullToRefresh)
                is VstBaseEvent.BackClicked -> _baseEffectFlow.emit(VstBaseEffect.GoBack)
                is VstBaseEvent.Error -> _baseEffectFlow.emit(VstBaseEffect.ShowError(event.message))
                is VstBaseEvent.ErrorWithTraceId -> {
                    _baseEffectFlow.emit(
                        VstBaseEffect.ShowErrorWithTraceId(
                            event.message,
                            event.traceId
                        )
                    )
                }
                is VstBaseEvent.OpenBrowser -> _baseEffectFlow.emit(VstBaseEffect.OpenBrowser(event.url))
                is VstBaseEvent.ChangeApp -> {
                    // The experience switch is logged before `changeApp` is given the selection id
                    // and `loadSponsor` as a callback.
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.ExperienceSwitchSelect(event.appConfig))
                    VstAppManager.changeApp(event.appConfig.selectionId, ::loadSponsor)
                }
                is VstBaseEvent.OnMenuItemClicked -> emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.menuItem))
            }
        }
    }

    fun logAnalytics(analyticsEvent: VstAnalyticsManager.VstAnalyticsEvent) {
        VstAnalyticsManager.logAnalytics(analyticsEvent)
    }

    fun showNoInternetConnectionError() {
        launchOnMainDispatcher {
            emitBaseEffect(VstBaseEffect.OpenNoInternetDialog)
        }
    }

    /**
     * Unlike `retryAction`, this runs the retry directly on the caller's thread instead of
     * launching a coroutine.
     */
    fun loadDataWithCheckNetworkConnection(isPullToRefresh: Boolean = false) =
        handleRetryLoad(isPullToRefresh)

    /**
     * An unknown status counts as connected: with no service, or a null status value,
     * `isDisconnected` is false, so this returns true and shows no dialog.
     */
    fun checkInternetConnectionAndShowDialogIfNeeded(): Boolean {
        val isDisconnected = networkConnectivityService?.networkStatus?.value?.let {
            it is NetworkStatus.Disconnected
        } ?: false
        if (isDisconnected) {
            showNoInternetConnectionError()
        }
        return !isDisconnected
    }

    /**
     * Null when no app is selected or when `tryTakeAsSport` yields null.
     */
    fun tryGetCurrentSportApp() = VstAppManager.currentAppValue?.tryTakeAsSport()

    fun logMParticleEvent(event: VstMParticleManager.AnalyticsEvent) {
        VstMParticleManager.logEvent(event)
    }

    protected fun tryGetCurrentApp() = VstAppManager.currentAppValue

    /**
     * The first navbar menu item, or null when the provider returns an empty menu.
     */
    suspend fun loadSponsor(): VzMenuItem? = menuProvider.getNavbarMenu().firstOrNull()
}
