@file:JvmName("ForceUpgradeDtoKt")

package com.lanmefen.vzsportsapp.models.dto.forceUpgrade

fun shouldUpdate(appVersion: String, requiredVersion: String): Boolean {
    if (requiredVersion.isEmpty()) return false

    // Split at the dots, e.g. "1.2.1" -> ["1", "2", "1"]
    val appParts = appVersion.split(".")
    val requiredParts = requiredVersion.split(".")

    // A missing part counts as 0, so "1.2" vs "1.2.1" compares 1.2.0 against 1.2.1 and the update is flagged.
    val maxLen = maxOf(appParts.size, requiredParts.size)

    // Compare part by part as integers, so "1.10" is newer than "1.9"
    for (i in 0 until maxLen) {
        val appPart = appParts.getOrNull(i)?.toIntOrNull() ?: 0
        // A part that is not numeric counts as 0.
        val requiredPart = requiredParts.getOrNull(i)?.toIntOrNull() ?: 0
        if (requiredPart != appPart) return requiredPart > appPart
    }
    return false
}
