/*
 * Moshi models of the member details that TMAuthentication.fetchUserDetails returns inside an
 * Either, with one part for the host back end and one for the Archtics back end. HostMember and
 * ArchticsMember use generated adapters. Country and MemberRelatedAccount map their keys through
 * @Json names and default every field to null.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Member details of the signed-in fan, one part per back end that issued a token.
 */
data class TMMemberInfo(
    val hostMember: HostMember? = null,
    val archticsMember: ArchticsMember? = null
) {
    /** Fields without a default must be given (null included); the generated adapters rely on it. */
    @JsonClass(generateAdapter = true)
    data class HostMember(
        val memberId: String?,
        val firstName: String?,
        val lastName: String?,
        val preferredLang: String?,
        val email: String?,
        val phone: String?,
        val doNotSell: Boolean = false,
        val globalUserId: String?,
        val hmacId: String? = null
    )

    /**
     * The boolean flags default to false, so a flag missing from the payload reads as not allowed.
     * memberRelatedAccounts defaults to an empty list rather than null.
     */
    @JsonClass(generateAdapter = true)
    data class ArchticsMember(
        val memberId: String?,
        val memberType: String?,
        val canEdit: Boolean = false,
        val canEditPassword: Boolean = false,
        val email: String?,
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val phone: String?,
        val companyName: String?,
        val postalCode: String?,
        val birthDate: String?,
        val gender: String?,
        val title: String?,
        val termsOfUseVersion: String?,
        val termsOfUse: String?,
        val isTouAcceptanceRequired: Boolean = false,
        val canTransfer: Boolean = false,
        val canResale: Boolean = false,
        val canRender: Boolean = false,
        val hasInventory: Boolean = false,
        val isUsingTemporaryPassword: Boolean = false,
        val canSitWithFriendsInVenue: Boolean = false,
        val canReturnTicketInVenue: Boolean = false,
        val canUpgradeInVenue: Boolean = false,
        val country: Country?,
        val doNotSell: Boolean = false,
        val memberRelatedAccounts: List<MemberRelatedAccount> = emptyList(),
        val hmacId: String? = null
    )

    data class Country(
        @Json(name = "id") val id: Int? = null,
        @Json(name = "name") val name: String? = null
    )

    /**
     * Every field defaults to null, so an account missing any key still maps. These keys are
     * snake_case, unlike the member fields.
     */
    data class MemberRelatedAccount(
        @Json(name = "member_id") val memberId: String? = null,
        @Json(name = "email") val email: String? = null,
        @Json(name = "first_name") val firstName: String? = null,
        @Json(name = "last_name") val lastName: String? = null
    )
}
