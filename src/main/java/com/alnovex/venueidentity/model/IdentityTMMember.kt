/*
 * Plain holder for a member email and account number, both nullable.
 */
package com.alnovex.venueidentity.model

/**
 * The Ticketmaster member fields read from the saved TM member info.
 */
class IdentityTMMember {
    var tmMemberEmail: String? = null
    var tmAccountNumber: String? = null
}
