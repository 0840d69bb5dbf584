package com.dranotix.prepurchase.discovery.entity

/** A page view the discovery web pages reported. */
data class UALPageView(val pageName: String, val pageView: Map<String, String>)

/** A user action the discovery web pages reported. */
data class UALUserAction(val actionName: String, val action: Map<String, String>)

/** Which toolbar menu items the current page shows. */
data class MenuVisibility(val showFavorite: Boolean, val showShare: Boolean)
