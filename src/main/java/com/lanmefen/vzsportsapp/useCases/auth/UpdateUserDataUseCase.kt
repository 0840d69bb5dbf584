/*
 * Sends trimmed name, birth date and postal code fields to the repository as a map and returns the
 * repository's ProfileHolder Result.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.lanmefen.vzsportsapp.models.user.ProfileHolder
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class UpdateUserDataUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        dob: String = "",
        zip: String = "",
    ): Result<ProfileHolder> {
        // All four keys are always present. For example, a call without dob or zip sends "dob" to
        // "" and "postalCode" to "", not missing keys.
        val data = HashMap(
            mapOf(
                "firstName" to firstName.trim(),
                "lastName" to lastName.trim(),
                "dob" to dob.trim(),
                "postalCode" to zip.trim()
            )
        )

        // Any failure comes back inside the Result and is not thrown.
        return repository.updateUserData(data)

    }
}
