/*
 * Shortens a name to initial plus last name, so Ann and Lee give "A. Lee"; a blank part leaves the
 * other alone.
 */
package com.lanmefen.vzsportsapp.utils

object PlayerUtils {

    fun formatFullNameToShort(firstName: String?, lastName: String?): String {
        if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
            return listOfNotNull(firstName, lastName).asSequence().filter { it.isNotBlank() }.joinToString(" ")
        }

        return "${firstName.take(1)}. $lastName"
    }

}
