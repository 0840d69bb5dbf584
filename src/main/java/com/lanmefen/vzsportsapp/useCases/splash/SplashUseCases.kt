/*
 * Groups the use cases the splash flow needs into one constructor-injected holder covering login,
 * token, profile, remote config, menu, default app and force-upgrade lookups.
 */
package com.lanmefen.vzsportsapp.useCases.splash

import com.lanmefen.vzsportsapp.useCases.appSelection.GetDefaultAppUseCase
import com.lanmefen.vzsportsapp.useCases.auth.GetFCMTokenUseCase
import com.lanmefen.vzsportsapp.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateEmkitInitDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.useCases.config.GetAppRemoteConfigUseCase
import com.lanmefen.vzsportsapp.useCases.config.GetForceUpgradeConfigUseCase
import com.lanmefen.vzsportsapp.useCases.menu.GetMenuUseCase

/**
 * Holds no logic and sets no call order; each property is public and read-only, so callers invoke
 * the use cases directly in whatever sequence they need.
 */
class SplashUseCases(
    val autoLoginUseCase: AutoLoginUseCase,
    val getFCMTokenUseCase: GetFCMTokenUseCase,
    val getUserDataUseCase: GetUserProfileDataUseCase,
    val updateEmkitInitDataUseCase: UpdateEmkitInitDataUseCase,
    val callAnonymousLoginUseCase: AnonymousLoginUseCase,
    val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    val getAppRemoteConfigUseCase: GetAppRemoteConfigUseCase,
    val getMenuUseCase: GetMenuUseCase,
    val getDefaultAppUseCase: GetDefaultAppUseCase,
    val getForceUpgradeConfigUseCase: GetForceUpgradeConfigUseCase
)
