/*
 * Row models for the profile list. The user section always uses one fixed id, menu rows use their
 * subMenuId, and headers use their string resource number as text.
 */
package com.lanmefen.vzsportsapp.ui.profile

import androidx.annotation.StringRes

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed class VstProfileRow(val id: String) {
    class UserSection(val name: String, @StringRes val buttonTextRes: Int) : VstProfileRow("_user_section_")
    class MenuItem(val menuItem: VzMenuItem) : VstProfileRow(menuItem.subMenuId)
    class Header(@StringRes val titleRes: Int) : VstProfileRow(titleRes.toString())
}
