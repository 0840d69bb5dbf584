package com.dranotix.foundation.entity

import android.os.Parcelable
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import kotlinx.parcelize.Parcelize

/**
 * Sign-in settings handed to the pre-purchase and purchase screens; [externalToken] is the
 * integrator's own token, which the screens exchange instead of showing the sign-in screen.
 */
@Parcelize
class TMAuthenticationParams(
    val apiKey: String,
    val clientName: String? = null,
    val region: TMXDeploymentRegion = TMXDeploymentRegion.US,
    val externalToken: String? = null
) : Parcelable {

    /** A sign-in client builder with these settings. */
    fun toBuilder(): TMAuthentication.Builder = TMAuthentication.Builder()
        .apiKey(apiKey)
        .region(region)
        .apply { clientName?.let { clientName(it) } }
}
