/*
 * Runs the splash flow. loadData starts the remote config and force-upgrade config fetches, then
 * tries auto login and falls back to anonymous login if that fails. runAutoLogin also starts a
 * minimum-duration timer. The init block combines three signals: login completion, remote config
 * and timer expiry. Only when all three are ready does it emit a permission request, then after
 * 200 ms one navigation effect. Effects go out through effectFlow, which has no replay, so
 * anything emitted while nothing collects is lost.
 */
package com.lanmefen.vzsportsapp.ui.splash

import androidx.lifecycle.viewModelScope
import com.urbanairship.UAirship
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel
import com.lanmefen.vzsportsapp.useCases.splash.SplashUseCases
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class VstSplashViewModel(
    networkConnectivityService: NetworkConnectivityService,
    private val useCases: SplashUseCases
) : VstBaseViewModel(networkConnectivityService) {
    /**
     * Holds the running minimum-duration timer so a repeated RunAutoLogin can cancel it and start
     * a fresh one.
     */
    private var timerJob: Job? = null

    /**
     * Written in loadConfiguration just before remoteConfigFlow is emitted, so the combine block
     * sees this load's upgrade result. If that fetch fails it is null, and the normal navigation
     * branch is taken.
     */
    private var upgradeConfig: ForceUpgradeDataModel? = null

    /**
     * Minimum splash display time in milliseconds, counted from the latest runAutoLogin call.
     */
    private val splashMinDuration = 1_500L

    private val _effectFlow = MutableSharedFlow<VstSplashEffect>()
    val effectFlow: SharedFlow<VstSplashEffect> = _effectFlow.asSharedFlow()

    /**
     * Only true is ever emitted here, and the gate checks for exactly true.
     */
    private val autologinProcessComplete = MutableStateFlow<Boolean?>(null) // null until the login process completes
    /**
     * Reset to false each time the timer restarts, so a retry waits the full duration again.
     */
    private val splashTimeUp = MutableStateFlow(false)

    init {
        // Re-runs on every new combination of values. stateIn with Eagerly only serves to collect
        // at once for the life of viewModelScope; the resulting state is never read.
        combine(
            autologinProcessComplete,
            VstAppManager.remoteConfigFlow,
            splashTimeUp
        ) { autologinComplete, config, timeUp ->
            autologinComplete.printToLog("#Splash", "")
            config.printToLog("#Splash")
            timeUp.printToLog("#Splash")

            // Example: login is done and config is present, but the timer is still false, so
            // nothing happens until the timer flips after 1500 ms. Any later emission while all
            // three stay satisfied, such as another config, runs the navigation again.
            if (autologinComplete == true && config != null && timeUp) {
                val defaultAppSequence = useCases.getDefaultAppUseCase()
                val hasDefaultApp = !defaultAppSequence.isNullOrBlank()

                _effectFlow.emit(VstSplashEffect.RequestPermission)
                // Gives the permission request a 200 ms head start before the navigation effect.
                delay(200)

                if ((upgradeConfig?.newVersionAvailable) == true) {
                    // upgradeConfig is a var and cannot be smart-cast, so the elvis return only
                    // satisfies the null check.
                    _effectFlow.emit(VstSplashEffect.ShowUpgradeAlert(upgradeConfig ?: return@combine))
                } else {
                    _effectFlow.emit(
                        if (hasDefaultApp)
                            VstSplashEffect.OpenHomeScreen
                        else
                            VstSplashEffect.OpenAppSelectorScreen
                    )
                }
            }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /**
     * loadConfiguration launches its own coroutine and is not awaited, so login runs in parallel
     * with the config fetch.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        val defaultAppId = useCases.getDefaultAppUseCase()

        loadConfiguration(defaultAppId)

        val loginResult = useCases.autoLoginUseCase()
        // Failure path: reports the error and tries anonymous login, whose result is ignored. It
        // then clears the profile with null and still marks completion.
        loginResult.exceptionOrNull()?.let { error ->
            error(error, true)
            Logger.d("#Splash, autologin failed: ${error.localizedMessage}")

            callAnonymousLogin()
            VstUserManager.profileUpdateFlow.emit(null)

            /**
             * Notify the app has completed the loading even if anonymousLogin failed
             * not to stuck in the app
             */
            autologinProcessComplete.emit(true)
        }

        if (loginResult.isSuccess) {
            val profile = loginResult.getOrThrow()

            // An empty string stands in when the token lookup fails.
            val fcmToken = useCases.getFCMTokenUseCase().getOrDefault("")
            useCases.updateEmkitInitDataUseCase(fcmToken)

            // Both outcomes below emit true, so a profile fetch failure does not block navigation.
            val profileResult = useCases.getUserDataUseCase()
            if (profileResult.isSuccess) {
                val userData = profileResult.getOrThrow()
                useCases.updateLocalUserProfileUseCase.byProfile(profile, userData)
                autologinProcessComplete.emit(true)
            } else {
                profileResult.exceptionOrNull()?.let { error ->
                    Logger.d("#Splash, getting UserData failed: ${error.localizedMessage}")

                    VstUserManager.profileUpdateFlow.emit(null)
                    autologinProcessComplete.emit(true)
                }
            }
        }
    }

    fun handleEvent(event: VstSplashEvent) {
        launchOnMainDispatcher {
            when (event) {
                VstSplashEvent.RunAutoLogin -> {
                    runAutoLogin()
                }

                is VstSplashEvent.SkipAppUpgrade -> {
                    _effectFlow.emit(VstSplashEffect.OpenHomeScreen)
                }

                is VstSplashEvent.AppUpdate -> {
                    // The logout effect is emitted before the store link opens, so it precedes the
                    // browser effect.
                    if (event.data.forceLogout) {
                        emitBaseEffect(VstBaseEffect.TmLogout)
                    }
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.data.storeUrl, true))
                }
            }
        }
    }

    /**
     * Each call restarts the timer and starts loading only when no load is active.
     */
    private fun runAutoLogin() {
        // cancel waiting for splash time up
        timerJob?.run {
            cancel()
            timerJob = null
        }
        timerJob = launchOnDefaultDispatcher {
            splashTimeUp.emit(false)
            delay(splashMinDuration)
            if (this.isActive) {
                splashTimeUp.emit(true)
            }
        }

        // load data unless a load is already running
        if (currentJob?.isActive == true) return
        loadData(false)
    }

    private fun loadConfiguration(defaultAppId: String?) {
        launchOnIODispatcher {
            val remoteConfigDeferred = async(Dispatchers.IO) {
                useCases.getAppRemoteConfigUseCase()
            }

            val upgradeConfigDeferred = async(Dispatchers.IO) {
                useCases.getForceUpgradeConfigUseCase()
            }

            val dto = remoteConfigDeferred.await().getOrNull()

            // An absent default app id is passed as an empty string. The menu and sponsor loaders
            // are passed as function references for configureApp to call.
            dto?.configureApp(
                defaultAppId ?: "",
                ::loadMenu,
                ::loadSponsor,
            )

            upgradeConfig = upgradeConfigDeferred.await().getOrNull()

            // Example: live-activity tags "a", "" and "a" from three apps become the set {"a"}
            // before being added to the push channel.
            dto?.apps?.mapNotNull { venue -> venue.liveActivity?.validTagOrName }
                ?.filter { it.isNotBlank() }
                ?.toSet()
                ?.let { tags ->
                    tags.printToLog("#LiveActivity tags")
                    UAirship.shared().channel.editTags().addTags(tags).apply()
                }

            // A null dto is emitted too, which leaves the combine gate closed and navigation
            // waiting.
            VstAppManager.remoteConfigFlow.emit(dto)

            Logger.d("#Config", remoteConfigDeferred.await().toString())
        }
    }

    /**
     * Returns the first menu item, or null when the use case yields none.
     */
    private suspend fun loadMenu(venueId: String, id: Int): VzMenuItem? {
        return useCases.getMenuUseCase(venueId, id).firstOrNull()
    }

    /**
     * Returns success(true) after an anonymous login and also when the device token cannot be
     * fetched, so the flow moves on. It returns success(false) when anonymous login fails.
     */
    private suspend fun callAnonymousLogin(): Result<Boolean> {
        val fcmTokenResult = useCases.getFCMTokenUseCase()
        if (fcmTokenResult.isSuccess) {
            val deviceToken = fcmTokenResult.getOrThrow()

            val loginResult = useCases.callAnonymousLoginUseCase(deviceToken)
            if(loginResult.isSuccess) {
                val token = loginResult.getOrThrow()
                Logger.d("#Splash callAnonymous success")
                return Result.success(true)
            } else {
                loginResult.exceptionOrNull()?.let { error ->
                    Logger.d("#Splash callAnonymous failure: ${error.localizedMessage}")
                    error(error.getErrorMessageOrUniversalMessage())
                    return Result.success(false)
                }
            }
        } else {
            fcmTokenResult.exceptionOrNull()?.let { error ->
                Logger.d("#Splash getDeviceToken failure: ${error.localizedMessage}")
                /**
                 * Even if FCMToken retrieval failed, it is needed to move to the next step
                 */
                return Result.success(true)
            }
        }
        return Result.success(false)
    }
}
