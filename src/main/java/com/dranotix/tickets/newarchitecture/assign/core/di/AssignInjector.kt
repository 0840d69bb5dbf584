/*
 * A hand-written service locator for assign. One object holds the host bridge and two view models:
 * activities create them through the init calls, and screens read them back through checked
 * getters. Everything here is process-wide and replaced on every init, so the most recent
 * activity's instances win. Reading a view model before its init throws IllegalStateException.
 */
package com.dranotix.tickets.newarchitecture.assign.core.di

import android.app.Activity
import android.content.Context
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.presentation.AssignDetailsViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.data.PendingAssignsRepositoryImpl
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation.PendingAssignsViewModel
import com.dranotix.tickets.transfer.inapp.details.data.remote.EventDetailsRemoteImpl
import com.dranotix.tickets.transfer.inapp.details.data.repository.EventDetailsRepositoryImpl

/** The signed-in member as the assign screens need them. */
data class CurrentUser(
    val memberId: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?
)

/** What the assign screens ask of the tickets screens that host them. */
interface PSDKBridge {
    /**
     * Nullable; AssignSenderActivity then falls back to the stored member's email.
     */
    fun getCurrentUser(): CurrentUser?
    fun openTicketsScreenByEvent(eventId: String)
}

/** Holds the assign feature's dependencies, set by the tickets screens before the assign screens open. */
object AssignInjector {
    private var bridge: PSDKBridge? = null
    /**
     * Built directly, not through a ViewModelProvider, so nothing here clears them; each init
     * replaces the previous instance.
     */
    private var pendingAssigns: PendingAssignsViewModel? = null
    private var assignDetails: AssignDetailsViewModel? = null

    fun getPSDKBridge(): PSDKBridge? = bridge

    /**
     * Passing null clears the bridge.
     */
    fun setPSDKBridge(bridge: PSDKBridge?) {
        this.bridge = bridge
    }

    /** The pending assignments list of the screen that [initPendingAssigns] last set up. */
    val pendingAssignsListViewModel: PendingAssignsViewModel
        get() = checkNotNull(pendingAssigns) { "initPendingAssigns was not called" }

    /**
     * Throws until initAssignDetails has run. AssignActivity calls it in onCreate only when a
     * bridge exists, and again before opening details from an intent.
     */
    val assignDetailsViewModel: AssignDetailsViewModel
        get() = checkNotNull(assignDetails) { "initAssignDetails was not called" }

    /**
     * Uses the application context so the repository doesn't keep an activity alive.
     */
    fun initPendingAssigns(context: Context) {
        pendingAssigns = PendingAssignsViewModel(PendingAssignsRepositoryImpl(context.applicationContext))
    }

    fun initAssignDetails(activity: Activity, psdkBridge: PSDKBridge?) {
        // A null argument keeps the stored bridge rather than clearing it.
        if (psdkBridge != null) bridge = psdkBridge
        // The activity is used only to reach the application context and the shared request queue.
        assignDetails = AssignDetailsViewModel(
            EventDetailsRepositoryImpl(EventDetailsRemoteImpl(activity.applicationContext, TmxNetworkRequestQueue.getInstance(activity)))
        )
    }
}
