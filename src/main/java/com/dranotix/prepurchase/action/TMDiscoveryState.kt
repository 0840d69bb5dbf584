/*
 * The states that the discovery web view can report, covering the kind of page being browsed,
 * page-load events, sign-in, location and toolbar requests.
 */
package com.dranotix.prepurchase.action

/** What the discovery web view reports it is doing. */
enum class TMDiscoveryState {
    BrowsingDiscovery,
    BrowsingCategoryPage,
    BrowsingArtistDetailsPage,
    BrowsingVenueDetailsPage,
    BrowsingSearch,
    BrowsingResults,
    BrowsingDeepLink,
    ReviewPage,
    ReviewSuccessPage,
    InterceptUrl,
    ExternalURL,
    PageStarted,
    PageFinished,
    LoginRequested,
    SignOut,
    GetCurrentLocation,
    OpenLocationSelector,
    ToolbarVisibility,
    UpdateTitle,
    DoNothing
}
