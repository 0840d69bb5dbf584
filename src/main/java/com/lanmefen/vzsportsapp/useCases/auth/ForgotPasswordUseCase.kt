package com.lanmefen.vzsportsapp.useCases.auth

import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

/**
 * Request a password reset for a user
 */
class ForgotPasswordUseCase(
    private val repository: AuthorizationRepository
) {
    /**
     * @param email - the user's email to send the reset password link to
     */
    suspend operator fun invoke(email: String): Result<Unit> {
        // Failures from the repository are passed through unchanged in the Result.
        return repository.resetPassword(email)
    }
}
