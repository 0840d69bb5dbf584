/*
 * Default no-op callbacks for refresh, menu item clicks and back.
 */
package com.lanmefen.vzsportsapp.utils.base

import com.lanmefen.vzsportsapp.models.VzMenuItem

interface VstBaseActions {

    fun onRefresh() {}

    fun onMenuItemClicked(item: VzMenuItem) {}

    fun onBack() {}
}
