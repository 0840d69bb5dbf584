/*
 * Defines the closed set of linkable account kinds, each with an id string and message resources
 * for confirming a link or an unlink.
 */
package com.lanmefen.vzsportsapp.utils.linkingAccount

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsframework.R

sealed class LinkType(val id: String, @StringRes val linkMessageRes: Int,@StringRes val unlinkMessageRes: Int) {
    @Keep
    data object AXS: LinkType("AXS", R.string.vst_link_account_axs_confirm_message, R.string.vst_unlink_account_axs_confirm_message) {
        /**
         * Computed on every read: the current app's sport teamId, or an empty string when either
         * call yields null.
         */
        override val teamId: String
            get() = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId ?: ""
    }

    data object TM: LinkType("TM", R.string.vst_link_account_tm_confirm_message, R.string.vst_unlink_account_tm_confirm_message) {
        /**
         * Read from the Emkit config on each access and never cached here.
         */
        override val teamId: String
            get() = VstConfigurator.emkitConfig.tmTeamId
    }

    abstract val teamId: String
}
