/*
 * Closed set of splash inputs; AppUpdate is a plain class, so its instances compare by identity,
 * unlike the data objects.
 */
package com.lanmefen.vzsportsapp.ui.splash

import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel

sealed interface VstSplashEvent {
    data object RunAutoLogin : VstSplashEvent
    class AppUpdate(val data: ForceUpgradeDataModel) : VstSplashEvent
    data object SkipAppUpgrade : VstSplashEvent
}
