/*
 * Picks the accept-message variant: an update carries only the event name and link, while a new
 * assignment also carries the number of tickets sent. ticketsCount is ignored when isUpdate is
 * true.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

/** The text the sender passes on to an assignee (mail or SMS) so they can accept the tickets. */
class GetAcceptTicketsMessageUseCase {
    sealed class AcceptedTicketsMessage {
        data class UpdatedAssign(val eventName: String, val url: String) : AcceptedTicketsMessage()
        data class NewAssign(val ticketsTransferredCount: Int, val eventName: String, val url: String) : AcceptedTicketsMessage()
    }

    operator fun invoke(eventName: String, ticketsCount: Int, url: String, isUpdate: Boolean): AcceptedTicketsMessage =
        if (isUpdate) AcceptedTicketsMessage.UpdatedAssign(eventName, url)
        else AcceptedTicketsMessage.NewAssign(ticketsCount, eventName, url)
}
