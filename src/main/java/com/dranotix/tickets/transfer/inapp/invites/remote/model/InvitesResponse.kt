package com.dranotix.tickets.transfer.inapp.invites.remote.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun String.invitesResponsefromJson(): List<InvitesResponse> {
    // The anonymous TypeToken subclass keeps the element type, so Gson builds InvitesResponse
    // objects rather than generic maps.
    val listType = object : TypeToken<List<InvitesResponse>>() {}.type
    return Gson().fromJson<List<InvitesResponse>>(this, listType)
}
