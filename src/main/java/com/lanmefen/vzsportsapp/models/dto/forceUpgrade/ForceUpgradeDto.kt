/*
 * Converts the server's upgrade response into a ForceUpgradeDataModel, reading only its android
 * entry and turning each missing value into an empty string or false.
 */
package com.lanmefen.vzsportsapp.models.dto.forceUpgrade

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel

data class ForceUpgradeDto(
    @SerializedName("android")
    val android: ForceAppTypeDto?
) {
    fun toForceUpgradeDataModel(): ForceUpgradeDataModel {
        val currentVersion = VstConfigurator.appVersion
        val newVersion = android?.version ?: ""
        val forceUpdate = android?.forceUpgrade ?: false
        // Only an explicit allowAutoSignIn = false enables the guest login
        val showGuestLogin = android?.allowAutoSignIn == false
        val message = android?.message ?: ""
        val storeUrl = android?.storeUrl ?: ""
        // shouldUpdate returns false for an empty version, so a missing android entry never
        // reports a new version; with app 1.9 and server 1.10 it reports one.
        return ForceUpgradeDataModel(
            newVersionAvailable = shouldUpdate(currentVersion, newVersion),
            upgradeMessage = message,
            storeUrl = storeUrl,
            forceUpgrade = forceUpdate,
            forceLogout = showGuestLogin
        )
    }
}
