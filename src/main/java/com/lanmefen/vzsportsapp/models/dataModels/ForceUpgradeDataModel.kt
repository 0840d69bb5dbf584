/*
 * Carries the server's answer on whether a newer app version exists, with the message and store
 * link to show.
 */
package com.lanmefen.vzsportsapp.models.dataModels

data class ForceUpgradeDataModel(
    val newVersionAvailable: Boolean,
    val upgradeMessage: String,
    val storeUrl: String,
    val forceUpgrade: Boolean = false,
    val forceLogout: Boolean = false
)
