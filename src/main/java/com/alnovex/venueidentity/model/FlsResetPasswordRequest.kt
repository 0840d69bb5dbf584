/*
 * Request body holding one nullable user name for a password reset.
 */
package com.alnovex.venueidentity.model

data class FlsResetPasswordRequest(val userName: String?)
