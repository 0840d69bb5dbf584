/*
 * Public enums that name why a purchase stage ended, which toolbar item was tapped and which
 * sub-page opened.
 */
package com.dranotix.purchase.action

/** Why checkout ended. */
enum class TMCheckoutEndReason {
    CartTimerExpired,
    UserDismissedCheckout,
    UserCompletedPurchase
}

/** Why ticket selection ended. */
enum class TMTicketSelectionEndReason {
    UserDismissedTicketSelection,
    /**
     * Ticket selection also ends when checkout begins, not only when the fan leaves it.
     */
    CheckoutBegan,
    TicketSelectionError
}

/** The toolbar menu items of the purchase pages. */
enum class TMPurchaseMenuItem {
    FavoriteButton,
    InfoButton,
    CalendarButton,
    ShareButton
}

/** The sub-pages of ticket selection and checkout that are reported as opened. */
enum class TMPurchaseSubPage {
    CartUpsells,
    CartShipping,
    CartBilling,
    EdpListView,
    EdpSeatMap,
    EdpOfferCard
}
