/*
 * Chooses and starts a login flow from two inputs: whether the authentication SDK returns a login
 * intent, and whether the params carry an external token. With an intent and a null or empty
 * token, the intent goes to the activity result launcher. With an intent and a non-empty token,
 * the token and provider go to TMAuthentication.login inside the activity's lifecycle scope.
 * Without an intent, a LoginLauncherException is thrown whatever the token.
 */
package com.dranotix.purchase.internal.ui.ticket.delegate

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.purchase.internal.exception.LoginLauncherError
import com.dranotix.purchase.internal.exception.LoginLauncherException
import kotlinx.coroutines.launch

internal class LoginLauncherDelegate {

    /*Launches the login screen when no external token was passed in TMAuthenticationParams,
    otherwise logs in with the external token. Throws when no login intent is available.*/
    @Throws(LoginLauncherException::class)
    internal fun launchLoginScreen(
        tmAuthenticationParams: TMAuthenticationParams,
        tmAuthentication: TMAuthentication,
        loginLauncher: ActivityResultLauncher<Intent>,
        externalTokenProvider: ExternalTokenProvider?,
        activity: FragmentActivity,
        success: (String) -> Unit,
        failure: (Int, String) -> Unit
    ) {
        val loginIntent = tmAuthentication.getLoginIntent(
            activity = activity
        )
        // An empty string counts as no token, so externalToken "" takes this intent path just as
        // null does, while "abc" falls to the external branch.
        if (shouldLaunchNormalLogin(loginIntent, tmAuthenticationParams.externalToken)) {
            loginIntent?.let {
                loginLauncher.launch(it)
            }
        } else if (shouldLaunchExternalLogin(
                loginIntent,
                tmAuthenticationParams.externalToken
            )
        ) {
            // This check runs before the coroutine starts, so this failure reaches the caller
            // synchronously. Exceptions thrown inside the launched block propagate in
            // lifecycleScope instead.
            if (externalTokenProvider == null) {
                throw LoginLauncherException(LoginLauncherError.EXTERNAL_TOKEN_PROVIDER_NULL)
            }
            // lifecycleScope cancels this work when the activity is destroyed.
            activity.lifecycleScope.launch {
                val externalToken = tmAuthenticationParams.externalToken
                    ?: throw LoginLauncherException(LoginLauncherError.EXTERNAL_TOKEN_EMPTY)

                externalTokenProvider?.let { provider ->
                    tmAuthentication.login(
                        context = activity,
                        activityResultLauncher = null,
                        accessToken = externalToken,
                        onSuccess = success,
                        onError = failure,
                        externalTokenProvider = provider,
                        activity = activity,
                        loginLauncher = loginLauncher
                    )
                } ?: throw LoginLauncherException(LoginLauncherError.EXTERNAL_TOKEN_PROVIDER_NULL)
            }
        } else {
            // Reached only when getLoginIntent returned null.
            throw LoginLauncherException(LoginLauncherError.INTENT_EMPTY)
        }
    }

    /**
     * This predicate and the next are mutually exclusive, so at most one login branch runs per
     * call.
     */
    private fun shouldLaunchNormalLogin(
        intent: Intent?,
        externalToken: String?
    ) = intent != null && externalToken.isNullOrEmpty()

    private fun shouldLaunchExternalLogin(
        intent: Intent?,
        externalToken: String?
    ) = intent != null && !externalToken.isNullOrEmpty()
}
