/*
 * Wraps a user's identity GUID, an optional user id and a flat list of name/value profile
 * properties, and exposes typed accessors that each resolve to a lookup by property name that
 * ignores case. Per-team values are found by appending the team id to a fixed prefix. Third-party
 * ticketing values are found by joining a provider prefix, the team id and an account-field
 * suffix. The token field is mutable and is not read by any code here.
 */
package com.alnovex.venueidentity.model

class VzUserProfile(
    private val identityGUID: String,
    val vzUserId: String?,
    val profileProperties: List<ProfileProperty>
) {
    /**
     * Null until a caller assigns it; nothing in this class reads or updates it.
     */
    var tokenData: AuthorizeToken? = null

    val uuid: String
        get() = identityGUID
    val firstName: String?
        get() = getPropertyValue(FIRST_NAME)
    val lastName: String?
        get() = getPropertyValue(LAST_NAME)
    val username: String?
        get() = getPropertyValue(USERNAME)
    val email: String?
        get() = getPropertyValue(EMAIL)
    val photoUrl: String?
        get() = getPropertyValue(PHOTO_URL)
    val postalCode: String?
        get() = getPropertyValue(POSTAL_CODE)
    val gender: String?
        get() = getPropertyValue(GENDER)
    /**
     * Prefers the dob property; if that is absent or empty, falls back to birthDate, which may
     * itself be null, so the result can still be null.
     */
    val dob: String?
        get() = if (getPropertyValue(BIRTH_DATE).isNullOrEmpty()) {
            getPropertyValue(BIRTH_DATE_ALT)
        } else {
            getPropertyValue(BIRTH_DATE)
        }
    val address: String?
        get() = getPropertyValue(ADDRESS)
    val telephone: String?
        get() = getPropertyValue(TELEPHONE)
    val authProvider: String?
        get() = getPropertyValue(SSO_PROVIDER)

    /**
     * The key is the prefix and team id joined with no separator, e.g. team id abc looks up
     * memberSinceabc, matched ignoring case.
     */
    fun getMemberSince(teamId: String): String? {
        return getPropertyValue(MEMBER_SINCE + teamId)
    }

    fun getMemberType(teamId: String): String? {
        return getPropertyValue(MEMBER_TYPE + teamId)
    }

    fun getTmAccountId(teamId: String): String? {
        return getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_ID)
    }

    fun getTmAccountEmail(teamId: String): String? {
        return getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_EMAIL)
    }

    fun getPaciolanAccountId(teamId: String): String? {
        return getThirdAccountData(PACIOLAN, teamId, ACCOUNT_ID)
    }

    fun getPaciolanAccountEmail(teamId: String): String? {
        return getThirdAccountData(PACIOLAN, teamId, ACCOUNT_EMAIL)
    }

    fun getTdcAccountId(teamId: String): String? {
        return getThirdAccountData(TDC, teamId, ACCOUNT_ID)
    }

    fun getTdcAccountEmail(teamId: String): String? {
        return getThirdAccountData(TDC, teamId, ACCOUNT_EMAIL)
    }

    fun getSeatGeekAccountId(teamId: String): String? {
        return getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_ID)
    }

    fun getSeatGeekAccountEmail(teamId: String): String? {
        return getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_EMAIL)
    }

    /**
     * Linear scan that returns the value of the first property whose name matches ignoring case,
     * so with duplicate names the earliest in the list wins; an empty list or no match gives null.
     */
    fun getPropertyValue(name: String): String? {
        for (prop in profileProperties) {
            if (name.equals(prop.propertyName, ignoreCase = true)) {
                return prop.propertyValue
            }
        }
        return null
    }

    /**
     * For example tier tm, team abc and the account-id suffix build tmabcTicketAccountId, which
     * can match a stored name in any letter case.
     */
    private fun getThirdAccountData(tier: String, teamId: String, type: String): String? {
        return getPropertyValue(tier + teamId + type)
    }

    /**
     * Private, so callers can reach these keys only through the accessors above or by passing raw
     * names to getPropertyValue.
     */
    private companion object {
        // Common profile properties
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val USERNAME = "userName"
        const val EMAIL = "email"
        const val PHOTO_URL = "photoURL"
        const val POSTAL_CODE = "postalCode"
        const val GENDER = "gender"
        const val BIRTH_DATE = "dob"
        const val BIRTH_DATE_ALT = "birthDate"
        const val ADDRESS = "address"
        const val TELEPHONE = "phone"
        const val SSO_PROVIDER = "ssoProvider"

        // Membership Specific keys - Append the team alias to the end of the property name
        const val MEMBER_SINCE = "memberSince"
        const val MEMBER_TYPE = "memberType"

        // Third party keys - Append the team alias and memberId or email to the end of the property name
        const val TICKETMASTER = "tm"
        const val PACIOLAN = "paciolan"
        const val TDC = "tdc"
        const val SEAT_GEEK = "seatgeek"
        const val ACCOUNT_ID = "TicketAccountId"
        const val ACCOUNT_EMAIL = "TicketAccountEmail"
    }
}
