/*
 * Pairs the transfer sheet's View and Presenter. The presenter's setters collect the selected
 * tickets, seat group key, recipient name, email or phone, country code and note. The view offers
 * seat selection, send-to and send-tickets pages plus progress and error displays.
 * onTransferClicked is a suspend call, so it must run in a coroutine.
 */
package com.dranotix.tickets.transfer

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** The transfer sheet: seat selection, recipient, then sending. */
interface TmxTransferDialogContract {
    interface View {
        fun showSeatSelectionFragment(eventTickets: List<EventTicket>?)
        /**
         * Besides the tickets on offer, this also takes the tickets and the group key that are
         * already chosen.
         */
        fun showSeatSelectionFragmentWithPreselectedSeats(
            eventTickets: List<EventTicket>?,
            selectedTickets: List<EventTicket>?,
            selectedGroupKey: String?
        )
        fun showSendToFragment()
        fun showSendTicketsFragment(
            firstName: String?,
            lastName: String?,
            email: String?,
            phone: String?,
            selectedTickets: List<EventTicket>?
        )
        fun showProgress(progress: Boolean)
        fun showErrorMessageToRetry()
        fun showOfflineError()
        fun showNeedDifferentRecipientDialog()
        fun showInvalidNumberError()
        fun showNumberParseError()
        fun showError(error: TmxTransferError?)
        fun dismissWithStateLoss()
    }

    interface Presenter {
        fun start()
        fun backToSeatsTapped()
        fun sendToTapped()
        fun enterRecipientTapped()
        fun setSelectedTickets(selectedTickets: List<EventTicket>?)
        fun setSelectedGroupKey(selectedGroupKey: String?)
        fun setContactName(firstName: String?, lastName: String?)
        fun setContactEmail(email: String)
        fun setContactPhone(phone: String)
        fun setCountryCode(countryOption: CountryOption)
        fun setNote(note: String?)
        fun resetContactDetails()
        /**
         * The caller supplies its own online check and form-validity check as flags. The listener
         * may be null.
         */
        suspend fun onTransferClicked(
            isOnline: Boolean,
            isFormInputValid: Boolean,
            tmxInitiateTransferListener: TmxInitiateTransferListener?
        )
    }
}
