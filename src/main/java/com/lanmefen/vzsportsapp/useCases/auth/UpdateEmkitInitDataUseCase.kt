/*
 * Sends the repository a map of init values that carries the given device token, the configured
 * status bar icon and a non-anonymous flag.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class UpdateEmkitInitDataUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(fcmDeviceToken: String) {

        // The map always holds exactly these three keys, and the token goes in even when it is
        // empty.
        val initData = HashMap<String, Any>()
        initData["notificationIcon"] = VstConfigurator.resourceConfig.statusBarIcon
        initData["anonymous_user"] = false
        initData["deviceToken"] = fcmDeviceToken

        repository.updateInitValues(initData)
    }
}
