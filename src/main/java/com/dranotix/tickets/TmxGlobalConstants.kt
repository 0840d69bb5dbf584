/*
 * Holds where tickets requests go: a base URL that can be reassigned at run time, and an API path
 * constant.
 */
package com.dranotix.tickets

/**
 * Addresses of the tickets (TMX) back end. The base URL is a setting: the system property
 * `tickets.tmx.base.url`, else this machine (a run points it at the tickets stand-in server).
 */
object TmxGlobalConstants {
    @JvmField
    var TMX_BASE_URL: String = System.getProperty("tickets.tmx.base.url") ?: "http://127.0.0.1:8291"

    const val TMX_URL_CONFIG = "/api"
}
