/*
 * Defines three enum constants naming distinct slots: tabs, divider and indicator.
 */
package com.lanmefen.vzsportsapp.ui.widgets.customTabs

enum class TabSlots {
    Tabs,
    Divider,
    Indicator
}
