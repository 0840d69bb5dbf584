/*
 * An update yields the fixed UpdatedAssign; a new assignment carries the contact type and the full
 * name.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/** The toast after tickets went to an assignee: a new assignment names the recipient, an edit only says it was updated. */
class GetTransferSentMessageUseCase {
    sealed class TransferSentMessage {
        object UpdatedAssign : TransferSentMessage()
        data class NewAssign(val contactType: Contact.Type?, val contactName: String) : TransferSentMessage()
    }

    /**
     * The name is trimmed, so a first name "Ana" with an empty last name gives "Ana", and two
     * empty names give an empty string.
     */
    operator fun invoke(contact: Contact, isUpdate: Boolean): TransferSentMessage =
        if (isUpdate) TransferSentMessage.UpdatedAssign
        else TransferSentMessage.NewAssign(contact.type, "${contact.firstName} ${contact.lastName}".trim())
}
