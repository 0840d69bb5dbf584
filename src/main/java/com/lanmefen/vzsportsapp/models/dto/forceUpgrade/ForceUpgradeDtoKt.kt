@file:JvmName("ForceUpgradeDtoKt")

package com.lanmefen.vzsportsapp.models.dto.forceUpgrade

fun shouldUpdate(appVersion: String, requiredVersion: String): Boolean {
    if (requiredVersion.isEmpty()) return false

    // Strip the dots, e.g. "1.2.1" -> "121"
    val cleanAppVersion = appVersion.replace(".", "")
    val cleanRequiredVersion = requiredVersion.replace(".", "")

    // Padding at the end makes "1.2" vs "1.2.1" compare 120 against 121, so the update is flagged.
    val maxLen = maxOf(cleanAppVersion.length, cleanRequiredVersion.length)

    // Zero-pad both to the same length so they compare as integers
    val paddedApp = cleanAppVersion.padEnd(maxLen, '0').toIntOrNull() ?: 0
    // A version that is not numeric counts as 0.
    val paddedRequired = cleanRequiredVersion.padEnd(maxLen, '0').toIntOrNull() ?: 0

    return paddedRequired > paddedApp
}
