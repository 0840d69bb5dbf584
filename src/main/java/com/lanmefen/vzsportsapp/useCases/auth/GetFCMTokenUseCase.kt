package com.lanmefen.vzsportsapp.useCases.auth

import com.google.firebase.messaging.FirebaseMessaging
import com.lanmefen.vzsportsapp.extensions.getFCMTokenSuspend

/**
 * Get the active users' [FirebaseMessaging] token
 */
class GetFCMTokenUseCase {

    /**
     * @return a [Result] with the firebase user's token, or a failure with an [Exception]
     * when the token can't be loaded
     */
    suspend operator fun invoke(): Result<String> {
        // runCatching turns any thrown error into the fixed "Cannot get FCM token" failure,
        // dropping the original exception.
        return runCatching {
            FirebaseMessaging.getInstance().getFCMTokenSuspend()
        }.getOrDefault(Result.failure(Exception("Cannot get FCM token")))
    }

}
