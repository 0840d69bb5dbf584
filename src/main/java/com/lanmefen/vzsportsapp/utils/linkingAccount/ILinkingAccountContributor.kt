/*
 * Describes one linkable external account: its type, deeplinks and web URL, plus suspend calls to
 * check, link and unlink it.
 */
package com.lanmefen.vzsportsapp.utils.linkingAccount

import android.net.Uri
import androidx.fragment.app.FragmentActivity

interface ILinkingAccountContributor {
    val type: LinkType
    val linkRequestDeeplink: Uri
    val webUrl: String

    val isEnabled: Boolean

    suspend fun isLinked(activity: FragmentActivity?): Boolean

    /**
     * True only when the contributor is enabled and webUrl holds non-whitespace text.
     */
    fun isAvailable(): Boolean{
        return isEnabled && webUrl.isNotBlank()
    }

    fun getSkipDeeplink(teamId: String): Uri

    suspend fun openSdkAndLink(activity: FragmentActivity): Boolean?

    suspend fun unlinkAccount(): Unit

    suspend fun linkAccount(activity: FragmentActivity): Result<Boolean>
}
