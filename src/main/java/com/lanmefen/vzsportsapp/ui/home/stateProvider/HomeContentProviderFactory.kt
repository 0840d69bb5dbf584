/*
 * Sets the contract for home content providers, which load data on a coroutine scope and push the
 * results through a connector. Its default prepareQuickBugData turns a menu list into quick bug
 * state.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugButton
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugItem
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface HomeContentProviderFactory {
    val connector: IHomeProviderConnector
    val onError: ((Throwable) -> Unit)?
    val app: AppConfiguration?
    val coroutineScope: CoroutineScope
    /**
     * The returned Job lets callers cancel or wait for a load.
     */
    fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job

    /**
     * QuickBug data prepare. This function will prepare the quick bug data with first item as img url.
     *
     */
    fun prepareQuickBugData(menuItems: List<VzMenuItem>) {
        // Only the first item's image is used, for the main button; with an empty list the image
        // is empty.
        val menuImage = menuItems.getOrNull(0)?.menuImage.orEmpty()
        // Each item after the first becomes a sub-menu entry. For example, three items give two
        // entries, and an empty or one-item list gives none.
        val subMenuList =
            runCatching { menuItems.drop(1) }.getOrDefault(emptyList()).map { QuickBugItem(it) }

        connector.updateState(
            quickBugMainButton = QuickBugButton(menuImage, R.drawable.vst_ic_quickbug_back),
            quickBugSubMenu = subMenuList
        )
    }
}
