package com.alnovex.emvenue.ignite

/**
 * Optional Ticketmaster modules that can be enabled through [VzTmConfig.enableModules].
 */
public enum class TmModule {
    /**
     * Selection follows list order in enableModules, and duplicates are kept as given.
     */
    DIRECTIONS,
    SEAT_UPGRADES,
    VENUE_CONCESSIONS,
    MORE_TICKET_ACTIONS,
}
