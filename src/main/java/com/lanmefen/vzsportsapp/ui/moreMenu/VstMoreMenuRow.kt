/*
 * Models list rows; headers take an underscore-prefixed id from their text, items reuse their
 * subMenuId.
 */
package com.lanmefen.vzsportsapp.ui.moreMenu

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed class VstMoreMenuRow(val id: String, val type: String) {
    class Header(val text: String) : VstMoreMenuRow("_$text", "header")
    class MenuItem(val menuItem: VzMenuItem) : VstMoreMenuRow(menuItem.subMenuId, "menu_item")
}
