package com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/** The recipients a member assigned tickets to before, newest first. */
data class ContactsCache(val contacts: List<Contact> = emptyList())
