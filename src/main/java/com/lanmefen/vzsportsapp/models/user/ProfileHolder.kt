/*
 * Wraps a list of profile entries and reads them either as a whole name/value map or by
 * case-insensitive key lookup.
 */
package com.lanmefen.vzsportsapp.models.user

data class ProfileHolder(var userProfile: List<ProfileProperty>) {
    private val firstNameKey = "FirstName"
    private val lastNameKey = "LastName"
    private val emailKey = "Email"

    /**
     * Drops unnamed entries and turns null values into empty strings, and a repeated name keeps
     * its last value.
     */
    fun getUserProperties() = userProfile
            .filter { it.propertyName != null }
            .map {
                Pair(it.propertyName ?: "", it.propertyValue ?: "")
            }.toMap()

    private fun getProperty(propertyKey: String) =
            userProfile.firstOrNull() {
                it.propertyName.equals(propertyKey, ignoreCase = true)
            }?.propertyValue

    fun getEmail() = getProperty(emailKey)

    fun getFirstName() = getProperty(firstNameKey)

    fun getLastName() = getProperty(lastNameKey)
}
