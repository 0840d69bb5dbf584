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
    @JsonClass(generateAdapter = true)
    data class HostMember(
        val memberId: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val preferredLang: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val doNotSell: Boolean = false,
        val globalUserId: String? = null,
        val hmacId: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class ArchticsMember(
        val memberId: String? = null,
        val memberType: String? = null,
        val canEdit: Boolean = false,
        val canEditPassword: Boolean = false,
        val email: String? = null,
        val firstName: String? = null,
        val middleName: String? = null,
        val lastName: String? = null,
        val phone: String? = null,
        val companyName: String? = null,
        val postalCode: String? = null,
        val birthDate: String? = null,
        val gender: String? = null,
        val title: String? = null,
        val termsOfUseVersion: String? = null,
        val termsOfUse: String? = null,
        val isTouAcceptanceRequired: Boolean = false,
        val canTransfer: Boolean = false,
        val canResale: Boolean = false,
        val canRender: Boolean = false,
        val hasInventory: Boolean = false,
        val isUsingTemporaryPassword: Boolean = false,
        val canSitWithFriendsInVenue: Boolean = false,
        val canReturnTicketInVenue: Boolean = false,
        val canUpgradeInVenue: Boolean = false,
        val country: Country? = null,
        val doNotSell: Boolean = false,
        val memberRelatedAccounts: List<MemberRelatedAccount> = emptyList(),
        val hmacId: String? = null
    )

    data class Country(
        @Json(name = "id") val id: Int? = null,
        @Json(name = "name") val name: String? = null
    )

    data class MemberRelatedAccount(
        @Json(name = "member_id") val memberId: String? = null,
        @Json(name = "email") val email: String? = null,
        @Json(name = "first_name") val firstName: String? = null,
        @Json(name = "last_name") val lastName: String? = null
    )
}
