/*
 * Declares callbacks for a member info request: the member data, an error message, or an
 * unauthenticated user.
 */
package com.alnovex.emvenue.ignite

import com.dranotix.authenticationsdk.TMMemberInfo

interface IgniteMemberInfoListener {
    fun onMemberInfo(memberInfo: TMMemberInfo)
    fun onError(errorMsg: String)
    fun onUnauthenticated()
}
