/*
 * Holds the values parsed from the bridge's messages, and in DiscoveryWebPageLoads the number of
 * home-screen loads to let pass before the location is handed to the page.
 */
package com.dranotix.prepurchase.data

/*
 * What the discovery web pages send through their JavaScript bridge (Gson models).
 */

data class Coordinates(val latitude: Double, val longitude: Double)

/** An error the page reports; [error] is its message. */
data class Error(val error: String = "", val code: Int? = null)

data class PageTitle(val title: String = "")

data class Search(val term: String? = null)

/**
 * Every field may be null, so readers must handle a suggestion that lacks a term, a URL or a type.
 */
data class SearchSuggestion(val term: String? = null, val url: String? = null, val type: String? = null)

/**
 * Which page the discovery web view loads first, with how many page loads on the home screen come
 * before the page can take the location ([count]): the signed-in reload and Canada's language
 * redirect each add one.
 */
enum class DiscoveryWebPageLoads(val count: Int) {
    CANADA(1),
    SIGNED_IN(1),
    DEFAULT(0)
}
