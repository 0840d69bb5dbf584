/*
 * Two small enums: the discovery toolbar's menu items and the kinds of analytics report.
 */
package com.dranotix.prepurchase.action

/** The toolbar menu items of the discovery pages. */
enum class TMPrePurchaseMenuItem {
    FavoriteButton,
    ShareButton
}

/** An analytics report of the discovery pages. */
enum class TMAnalyticsState {
    ViewPage,
    PerformAction
}
