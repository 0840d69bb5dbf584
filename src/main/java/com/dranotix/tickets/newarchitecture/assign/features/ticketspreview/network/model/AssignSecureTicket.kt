package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A ticket's assignment to an attendee, as the tickets back end gives it with the ticket. */
data class AssignSecureTicket(
    @SerializedName("status") val status: String? = null,
    @SerializedName("assignee_member_id") val assigneeMemberId: String? = null,
    @SerializedName("assignee_first_name") val assigneeFirstName: String? = null,
    @SerializedName("assignee_last_name") val assigneeLastName: String? = null,
    @SerializedName("assignee_email") val assigneeEmail: String? = null,
    @SerializedName("transfer_id") val transferId: String? = null
) : Serializable
