/*
 * Each exit is a call with no arguments, so nothing about the assignment is passed along.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.navigation

/** Where the sender screen leads: the plain transfer of the tickets screen, or back to the tickets. */
interface AssignSenderNavigator {
    fun toTransfer()
    fun toMyTicketsScreen()
}
