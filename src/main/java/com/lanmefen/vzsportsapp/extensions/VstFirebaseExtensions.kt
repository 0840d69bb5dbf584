/*
 * Turns the callback-based FCM token Task into a suspend call that returns a Result instead of
 * throwing.
 */
package com.lanmefen.vzsportsapp.extensions

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun FirebaseMessaging.getFCMTokenSuspend(): Result<String> =
    suspendCancellableCoroutine { continuation ->
        try {
            token.addOnCompleteListener { task ->
                if (continuation.isActive) {
                    if (task.isSuccessful) {
                        continuation.resume(Result.success(task.result))
                    } else {
                        continuation.resume(Result.failure(Exception("Cannot get FCM token")))
                    }
                }
            }
        } catch (e: Exception) {
            if (continuation.isActive) {
                continuation.resume(Result.failure(e))
            }
        }
    }
