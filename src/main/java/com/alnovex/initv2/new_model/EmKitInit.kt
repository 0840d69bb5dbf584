/*
 * Result of initEmKit: the user id and the application settings.
 */
package com.alnovex.initv2.new_model

data class EmKitInit(
    val vzUserId: String,
    val application: ApplicationData
)
