/*
 * Closed set of splash results: an upgrade alert with its data, home or app selector navigation,
 * or a permission request.
 */
package com.lanmefen.vzsportsapp.ui.splash

import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel

sealed interface VstSplashEffect {
    class ShowUpgradeAlert(val data: ForceUpgradeDataModel) : VstSplashEffect
    data object OpenHomeScreen : VstSplashEffect
    data object OpenAppSelectorScreen : VstSplashEffect
    data object RequestPermission : VstSplashEffect
}
