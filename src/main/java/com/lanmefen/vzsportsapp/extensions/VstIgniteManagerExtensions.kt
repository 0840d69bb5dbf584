/*
 * Wraps the listener-based sign-in, sign-out and member-info calls of IgniteManager as suspend
 * functions that return a Result instead of throwing. Each function starts the SDK call with an
 * anonymous listener and suspends until one of that listener's callbacks resumes the coroutine.
 * Every callback first checks continuation.isActive, so a callback that arrives after the
 * coroutine was cancelled, or after another callback already resumed it, is ignored rather than
 * resuming a second time.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.TMMemberInfo
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.IgniteMemberInfoListener
import com.alnovex.emvenue.ignite.IgniteSignInListener
import com.alnovex.emvenue.ignite.IgniteSignOutListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun IgniteManager.signInSuspend(
    activity: FragmentActivity
): Result<String> = suspendCancellableCoroutine { continuation ->
    signIn(
        activity,
        object : IgniteSignInListener {
            override fun onTokenReady(token: String?) {
                if (continuation.isActive) {
                    // A null token is turned into an empty string, so a success result does not
                    // guarantee a non-empty token.
                    continuation.resume(Result.success(token.orEmpty()))
                }
            }

            override fun onCancel() {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(Exception("Login cancelled")))
                }
            }
        }
    )
}

suspend fun IgniteManager.signOutSuspend(
    activity: FragmentActivity
): Result<Unit> = suspendCancellableCoroutine { continuation ->
    signOut(
        activity,
        object : IgniteSignOutListener {
            // The sign-out listener has no failure callback, so this function can only resume with
            // success.
            override fun onFinish() {
                if (continuation.isActive) {
                    continuation.resume(Result.success(Unit))
                }
            }
        }
    )
}

/**
 * Runs the same signIn flow as signInSuspend; the two differ only in the message of the cancel
 * failure.
 */
suspend fun IgniteManager.getAccessTokenSuspend(
    activity: FragmentActivity
): Result<String> = suspendCancellableCoroutine { continuation ->
    signIn(
        activity,
        object : IgniteSignInListener {
            override fun onTokenReady(token: String?) {
                if (continuation.isActive) {
                    continuation.resume(Result.success(token.orEmpty()))
                }
            }

            override fun onCancel() {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(Exception("Cancelled")))
                }
            }
        }
    )
}

suspend fun IgniteManager.getMemberInfoSuspend(
    activity: FragmentActivity
): Result<TMMemberInfo> = suspendCancellableCoroutine { continuation ->
    getMemberInfo(
        activity,
        object : IgniteMemberInfoListener {
            override fun onMemberInfo(info: TMMemberInfo) {
                if (continuation.isActive) {
                    continuation.resume(Result.success(info))
                }
            }

            // The SDK's error text becomes the exception message, which callers can read from the
            // failure.
            override fun onError(error: String) {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(Exception(error)))
                }
            }

            // A user who is not signed in is reported as an ordinary failure with a fixed message,
            // not as a separate result type.
            override fun onUnauthenticated() {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(Exception("Unauthenticated")))
                }
            }
        }
    )
}
