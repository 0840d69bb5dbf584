package com.dranotix.tickets.newarchitecture.assign.core.di

/** The signed-in member as the assign screens need them. */
data class CurrentUser(
    val memberId: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?
)

/** What the assign screens ask of the tickets screens that host them. */
interface PSDKBridge {
    fun getCurrentUser(): CurrentUser?
    fun openTicketsScreenByEvent(eventId: String)
}

/** Holds the assign feature's dependencies, set by the tickets screens before the assign screens open. */
object AssignInjector {
    private var bridge: PSDKBridge? = null

    fun getPSDKBridge(): PSDKBridge? = bridge

    fun setPSDKBridge(bridge: PSDKBridge?) {
        this.bridge = bridge
    }
}
