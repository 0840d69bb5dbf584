/*
 * Drives a ticket transfer dialog by passing the user's choices into TmxTransferDialogModel and
 * telling the view which step fragment to show. onTransferClicked runs its checks, then calls
 * model.initiateTransfer with mInitiateTransferListener. That listener's onResponse branches on
 * model.source, and for ARCHTICS a second request goes through transferDetailsListener before the
 * dialog finishes. notifyTransferCompleted is the shared end point: it passes the model's
 * transferring tickets and response body to the listener saved at click time, clears the tickets
 * and dismisses the dialog.
 */
package com.dranotix.tickets.transfer

import com.google.gson.Gson
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.NumberInvalidException

internal class TmxTransferDialogPresenter (private val model: TmxTransferDialogModel) : BasePresenter<TmxTransferDialogContract.View>(), TmxTransferDialogContract.Presenter {

    /**
     * Set by onTransferClicked and read later from network callbacks; while it is null, no start
     * or completion is reported.
     */
    private var listener: TmxInitiateTransferListener? = null

    override fun start() {
        view?.showSeatSelectionFragment(model.eventTickets)
    }

    override fun backToSeatsTapped() {
        view?.showSeatSelectionFragmentWithPreselectedSeats(
                model.eventTickets,
                model.selectedTickets,
                model.selectedGroupKey
        )
    }

    override fun sendToTapped() {
        view?.showSendToFragment()
    }

    override fun enterRecipientTapped() {
        view?.showSendTicketsFragment(
                model.contactFirstName,
                model.contactLastName,
                model.contactEmail,
                model.contactPhone,
                model.selectedTickets)
    }

    override fun setSelectedTickets(selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?) {
        model.selectedTickets = selectedTickets
    }

    override fun setSelectedGroupKey(selectedGroupKey: String?) {
        model.selectedGroupKey = selectedGroupKey
    }

    override fun setContactName(firstName: String?, lastName: String?) {
        model.setContactName(firstName, lastName)
    }

    override fun setContactEmail(email: String) {
        model.setContactEmail(email)
    }

    override fun setContactPhone(phone: String) {
        model.setContactPhone(phone)
    }

    override fun setCountryCode(countryOption: CountryOption) {
        model.setCountryCode(countryOption)
    }

    override fun setNote(note: String?) {
        model.note = note
    }

    override fun resetContactDetails() {
        model.resetContactDetails()
    }

    override suspend fun onTransferClicked(
        isOnline: Boolean,
        isFormInputValid: Boolean,
        tmxInitiateTransferListener: TmxInitiateTransferListener?
    ) {
        // Saved before the checks, so even a click that returns early replaces any earlier
        // listener.
        listener = tmxInitiateTransferListener

        if (!isOnline) {
            view?.showOfflineError()
            return
        }

        // The checks run in order: being offline is reported first, then a same-recipient
        // transfer, but only for HOST sources, then form validity. An invalid form returns without
        // any view call.
        if (model.source == EventSource.HOST && model.isRecipientEqualSender()) {
            view?.showNeedDifferentRecipientDialog()
            return
        }

        if (!isFormInputValid) {
            return
        }

        view?.showProgress(true)

        val response: String?
        try {
            // The returned string is handled apart from the callback passed in. A thrown exception
            // goes to showTransferFailure, which also hides progress.
            response = model.initiateTransfer(mInitiateTransferListener)
        } catch (e: Exception) {
            showTransferFailure(e)
            return
        }

        // A non-null response is parsed with Gson as InitiateTransferPostBody and passed to
        // onTransferInitiateStarted. A null one hides progress and asks the user to retry.
        response?.let {
            listener?.onTransferInitiateStarted(Gson().fromJson(response, InitiateTransferPostBody::class.java))
        }
        if(response == null) {
            view?.showProgress(false)
            view?.showErrorMessageToRetry()
            return
        }
    }
    /**
     * The callback given to initiateTransfer. onError hides progress and shows both the retry
     * message and the model's mapped error text.
     */
    private val mInitiateTransferListener = object: TmxNetworkRequestListener {

        override fun onError(code: Int, error: String?) {
            Log.e("TmxTransferDialogModel", "Transfer failed:$error")

            view?.showProgress(false)
            view?.showErrorMessageToRetry()
            view?.showError(model.handleTransferErrorResponse(code, error))
        }

        override fun onResponse(response: String?) {

            // The model records the response before the branch. Only ARCHTICS and HOST reach
            // notifyTransferCompleted; the other sources return without calling the view or the
            // listener.
            model.handleTransferResponse(response)
            model.source?.let {
                when (it) {
                    EventSource.ARCHTICS -> {
                        model.getTransferDetailsArchtics(transferDetailsListener)
                    }
                    EventSource.HOST  -> notifyTransferCompleted()
                    EventSource.MICROFLEX -> return
                    EventSource.THIRD_PARTY -> return
                    EventSource.THIRD_PARTY_AGENT -> return
                    EventSource.THIRD_PARTY_PRIMARY -> return
                    EventSource.SPORTXR -> return
                }
            }
        }
    }

    /**
     * Used only for the ARCHTICS follow-up request. Both outcomes finish the transfer, so a failed
     * details request still reports completion, and a null body skips processing.
     */
    private val transferDetailsListener = object : TmxNetworkRequestListener {

        override fun onResponse(response: String?) {

            response?.run {
                model.processTransferDetailsResponse(response)
            }

            notifyTransferCompleted()
        }

        override fun onError(code: Int, error: String?) {
            notifyTransferCompleted()
        }
    }

    private fun showTransferFailure(exception: Exception) {
        // NumberInvalidException and NumberFormatException each get their own error message. Any
        // other exception gets only the generic retry message.
        if(exception is NumberInvalidException) {
            view?.showInvalidNumberError()
        } else if(exception is NumberFormatException) {
            view?.showNumberParseError()
        }
        view?.showProgress(false)
        view?.showErrorMessageToRetry()
    }

    private fun notifyTransferCompleted() {

        view?.showProgress(false)

        // The tickets and response body are read here, before clearTransferringTickets runs on the
        // next step.
        listener?.onTransferInitiateResponse(
            model.transferringTickets,
            model.transferInitiateResponseBody
        )

        model.clearTransferringTickets()
        view?.dismissWithStateLoss()
    }
}
