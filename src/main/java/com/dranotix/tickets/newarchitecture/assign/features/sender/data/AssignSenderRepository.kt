/*
 * Sends tickets to one recipient and cancels a sent transfer, wrapping the callback-based network
 * layer in suspend functions that report request errors as Result.failure. assign drives a
 * TmxTransferDialogModel and waits on a CompletableDeferred; cancel builds its own request and
 * waits inside suspendCancellableCoroutine.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import android.content.Context
import android.util.Patterns
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.transfer.CancelTransferNetworkRequest
import com.dranotix.tickets.transfer.TmxTransferDetailsRepoImpl
import com.dranotix.tickets.transfer.TmxTransferDialogModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Sends tickets to an assignee (a transfer of the tickets back end) and takes them back. */
interface AssignSenderRepository {
    /** The transfer's id on success. */
    suspend fun assign(tickets: List<EventTicket>, contact: Contact): Result<String?>
    /**
     * The ticket supplies the event id for the URL and decides which back end receives the
     * request.
     */
    suspend fun cancel(ticket: EventTicket, transferId: String): Result<Unit>
}

class AssignSenderRepositoryImpl(private val context: Context) : AssignSenderRepository {
    /**
     * A getter, so getInstance runs again on each use instead of the queue being stored.
     */
    private val queue get() = TmxNetworkRequestQueue.getInstance(context)

    override suspend fun assign(tickets: List<EventTicket>, contact: Contact): Result<String?> {
        val model = TmxTransferDialogModel(
            context, Patterns.EMAIL_ADDRESS, queue, tickets,
            TmxTransferDetailsRepoImpl(context), UserInfoManager.getInstance(context)
        )
        // Every ticket passed in is selected, so all of them go in one transfer.
        model.selectedTickets = tickets
        model.setContactName(contact.firstName, contact.lastName)
        // Only PHONE is sent as a phone number; MAIL and a null type both go as email.
        if (contact.type == Contact.Type.PHONE) model.setContactPhone(contact.info) else model.setContactEmail(contact.info)
        // complete succeeds only once, so whichever callback fires first decides the result.
        val answer = CompletableDeferred<Result<String?>>()
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) {
                // An exception from handleTransferResponse becomes a failure; if the model then
                // holds no response body, the result is a success with a null id.
                answer.complete(runCatching {
                    model.handleTransferResponse(response)
                    model.transferInitiateResponseBody?.transferId
                })
            }

            // For example, status 500 gives the message "transfer failed (500): " followed by the
            // error text.
            override fun onError(statusCode: Int, error: String?) {
                answer.complete(Result.failure(IllegalStateException("transfer failed ($statusCode): $error")))
            }
        }
        // A null from initiateTransfer ends the call here with a failure instead of waiting on the
        // deferred.
        if (model.initiateTransfer(listener) == null) return Result.failure(IllegalArgumentException("no tickets to send"))
        return answer.await()
    }

    /**
     * For example, event E1 and transfer T9 give ".../member/events/E1/transfers/T9.json" after
     * the base URL and config path; the body is an empty JSON object.
     */
    override suspend fun cancel(ticket: EventTicket, transferId: String): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
                "/member/events/${ticket.mEventId}/transfers/$transferId.json"
            val request = CancelTransferNetworkRequest(url, "{}", object : TmxNetworkRequestListener {
                override fun onResponse(response: String?) {
                    // The isActive checks drop a callback that arrives after the caller was
                    // cancelled.
                    if (continuation.isActive) continuation.resume(Result.success(Unit))
                }

                override fun onError(statusCode: Int, error: String?) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(IllegalStateException("cancel failed ($statusCode): $error")))
                    }
                }
            }, context)
            // Exactly one flag is on: ARCHTICS tickets use the Archtics request, and any other
            // source, null included, uses the host one.
            request.enableHostRequest(ticket.source != EventSource.ARCHTICS)
            request.enableArchticsRequest(ticket.source == EventSource.ARCHTICS)
            queue.addNewRequest(request)
        }
}
