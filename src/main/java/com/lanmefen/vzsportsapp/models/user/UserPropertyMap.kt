/*
 * Holds a user's profile fields as string pairs and offers nullable getters that each read one
 * fixed key, matching the keys named in the companion constants. The getters return null when a
 * key is absent, and profileImage adds the current time to the stored URL.
 */
package com.lanmefen.vzsportsapp.models.user

import java.util.HashMap

/**
 * The HashMap copy constructor copies the given entries, so this map starts with the same pairs.
 */
class UserPropertyMap(map: Map<String, String>) : HashMap<String, String>(map) {

    companion object {

        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val EMAIL = "email"
        const val BIRTH_DATE = "dob"
        const val POSTAL_CODE = "postalCode"
        const val USER_PROFILE_PHOTO = "UserProfile_Photo_URL"

    }

    val firstName: String?
        get() = get("firstName")

    val lastName: String?
        get() = get("lastName")

    val email: String?
        get() = get("email")

    val birthDate: String?
        get() = get("dob")

    val postalCode: String?
        get() = get("postalCode")

    val profileImage: String?
        get() {
            // Returns null when no photo URL is stored; otherwise "url" becomes "url?time=12345",
            // with the millisecond clock value at the moment of the read.
            val url = get("UserProfile_Photo_URL") ?: return null
            val currentTimeMillis = System.currentTimeMillis()
            return "$url?time=$currentTimeMillis"
        }



}
