/*
 * Chooses the ticket selection toolbar items: favourite, info and share always show, and the
 * calendar only sometimes.
 */
package com.dranotix.purchase.internal.ui.ticket.mapper

import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility

class MenuVisibilityMapper {
    /**
     * The calendar needs showCalendar true and a non-null configuration whose
     * showCalendarToolbarButton is true.
     */
    fun fromPurchaseWebsiteConfiguration(
        configuration: TMPurchaseWebsiteConfiguration?,
        showCalendar: Boolean
    ): MenuVisibility = MenuVisibility(
        showFavorite = true,
        showInfo = true,
        showCalendar = showCalendar && configuration?.showCalendarToolbarButton == true,
        showShare = true
    )
}
