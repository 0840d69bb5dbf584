package com.dranotix.prepurchase.util

import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.discoveryapi.models.MemberInfo

/**
 * The signed-in fan as the discovery pages get it: the host member's ids, name and e-mail (the
 * Archtics member's where the host has none) with the host access token.
 */
fun TMMemberInfo.toMemberInfo(authToken: String): MemberInfo = MemberInfo(
    hmacId = hostMember?.hmacId,
    accessToken = authToken,
    email = hostMember?.email ?: archticsMember?.email,
    memberId = hostMember?.memberId ?: archticsMember?.memberId,
    firstName = hostMember?.firstName ?: archticsMember?.firstName,
    lastName = hostMember?.lastName ?: archticsMember?.lastName
)
