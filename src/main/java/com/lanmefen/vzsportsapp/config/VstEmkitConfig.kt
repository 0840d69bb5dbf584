/*
 * Immutable bundle of endpoint URLs, API keys, a production flag and team color hex strings for
 * Emkit; every parameter has a default, so callers pass only what differs.
 */
package com.lanmefen.vzsportsapp.config

class VstEmkitConfig(
    val socketBaseUrl: String = "https://sportsfwk-stg.backend.example:8080",
    val sportsBaseUrl: String = "https://sportsfwk-stg.backend.example:8080",
    val venueBaseUrl: String = "https://placefwk-stg.backend.example:8080",
    val xApiKey: String = "",
    val emkitApiKey: String = "",
    val isProduction: Boolean = false,
    val tmCustomerKey: String = "",
    val tmTeamName: String = "",
    val tmTeamId: String = "",
    val tmPrimaryColor: String = "#FFFFFF",
    val tmSecondaryColor: String = "#FFFFFF",
    val tmTertiaryColor: String = "#FFFFFF",
    val tmNavbarColor: String = "#FFFFFF"
)
