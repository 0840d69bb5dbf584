/*
 * Analytics credentials and data-plan settings, each with a default.
 */
package com.lanmefen.vzsportsapp.config

class VstMParticleConfig(
    val apiKey: String = "",
    val secretKey: String = "",
    val dataplanId: String = "core_release_v1_2",
    val dataplanVersion: Int = 1,
    val isProduction: Boolean = false
)
