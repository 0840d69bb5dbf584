/*
 * Every user action on the sender screen as one sealed tree, nested by step and then by sub-state,
 * so a handler can match a whole branch such as OnAssignee.TicketSelected with a single when. Most
 * leaves are objects; those that carry data hold the Ticket, Contact, Uri or CountryOption the
 * action needs. Dismiss and Close leaves have matching show or dialog fields in AssignSenderState.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import android.net.Uri
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/** What the member does on the sender screen, by step: attending (1), own ticket (2), assignees (3). */
sealed class AssignSenderEvents {
    /**
     * Not nested under any step; the state's navigation flags are Step1.Options.goToTransferFlow,
     * Step3.startTransferFlow and Step3.goToManageTickets.
     */
    object OnResetNavigations : AssignSenderEvents()

    /**
     * Step 1 answers: Yes and No for attending, Reset to answer again, and two dismissals for the
     * warnings in Step1.Options.
     */
    sealed class OnAttending : AssignSenderEvents() {
        object Yes : OnAttending()
        object No : OnAttending()
        object Reset : OnAttending()
        object DismissTransferDisabledWarning : OnAttending()
        object DismissUnableToUnassignWarning : OnAttending()
    }

    sealed class OnOwner : AssignSenderEvents() {
        sealed class SelectTicket : OnOwner() {
            data class Click(val ticket: Ticket) : SelectTicket()
        }

        /**
         * Events while a DependantSelection is open: Cancel, Confirm with the chosen dependants,
         * Edit, and the list's checkbox and visibility changes. Confirm carries the same two
         * fields as Step2.Confirmed.
         */
        sealed class TicketSelected : OnOwner() {
            object Cancel : TicketSelected()
            data class Confirm(val ticket: Ticket, val dependantTickets: List<Ticket>) : TicketSelected()
            /**
             * Keeps the earlier and the new dependant lists apart, so a handler can tell whether
             * the selection changed.
             */
            data class Edit(
                val ticket: Ticket,
                val preselectedTickets: List<Ticket>,
                val newlySelectedTickets: List<Ticket>
            ) : TicketSelected()
            /**
             * Keyed by String, with each value true when its entry is checked.
             */
            data class SelectedDependantTicketsChanged(val tickets: Map<String, Boolean>) : TicketSelected()
            data class SwitchTicketsVisibility(val isVisible: Boolean) : TicketSelected()
        }

        /**
         * Events after step 2 is confirmed: edit the member's own ticket, reset it, or dismiss the
         * Step2 warnings.
         */
        sealed class TicketConfirmed : OnOwner() {
            data class Edit(val ticket: Ticket) : TicketConfirmed()
            object Reset : TicketConfirmed()
            object DismissUnassignTicketWarning : TicketConfirmed()
            object OnDismissEditInProgressWarning : TicketConfirmed()
        }
    }

    /**
     * Step 3 events: starting the plain transfer flow, picking a ticket to assign, acting on
     * assignments already confirmed, and choosing a recipient.
     */
    sealed class OnAssignee : AssignSenderEvents() {
        object RequestStartTransfer : OnAssignee()
        object DismissNoTicketsAvailableForTransferWarning : OnAssignee()
        object DismissNoTransferrableTicketsError : OnAssignee()

        sealed class SelectTicket : OnAssignee() {
            data class Assign(val ticket: Ticket) : SelectTicket()
        }

        /**
         * Covers tickets that already have an assignee: delete, edit, or answer the
         * cancel-transfer dialog held in Step3.Confirmed.showCancelTransferDialog.
         */
        sealed class Confirmed : OnAssignee() {
            data class Delete(val contact: Contact, val ticket: Ticket) : Confirmed()
            data class Edit(val contact: Contact) : Confirmed()
            object OnDismissEditInProgressWarning : Confirmed()

            sealed class CancelTransferDialog : Confirmed() {
                data class Confirm(val contact: Contact, val ticket: Ticket) : CancelTransferDialog()
                object Dismiss : CancelTransferDialog()
            }
        }

        sealed class TicketSelected : OnAssignee() {
            /**
             * Events after a contact is chosen: dismissals, plus closing the mail or SMS composer
             * either after a send or after a cancelled transfer.
             */
            sealed class ContactSelected : TicketSelected() {
                object DismissConfirmContactEditDialog : ContactSelected()
                object DismissUnableToAssignSeatWarning : ContactSelected()
                object MessageComposerClosed : ContactSelected()
                object MessageComposerClosedForTransferCancelled : ContactSelected()
                object NotificationSent : ContactSelected()
                object TransferCancelledNotified : ContactSelected()
            }

            sealed class SelectContact : TicketSelected() {
                /**
                 * RequestContactDetails carries a picked contact's Uri, which is the input
                 * PhoneContactsSource.read takes; SelectContact carries one of the resulting
                 * Contact entries.
                 */
                sealed class AddFromMyContacts : SelectContact() {
                    object Open : AddFromMyContacts()
                    data class RequestContactDetails(val uri: Uri) : AddFromMyContacts()
                    /**
                     * This SelectContact sits inside another SelectContact, so refer to it by its
                     * full path.
                     */
                    data class SelectContact(val contact: Contact) : AddFromMyContacts()
                    object Dismiss : AddFromMyContacts()
                }

                /**
                 * Typing a recipient by hand: choose mail or phone, confirm or cancel, edit an
                 * existing recipient, and use the phone country selector.
                 */
                sealed class EnterManually : SelectContact() {
                    object UseMail : EnterManually()
                    object UsePhone : EnterManually()
                    object Cancel : EnterManually()
                    /**
                     * Hands over the typed Contact; its errors use
                     * ContactValidator.ContactErrorType, the same type as in the Mail and Phone
                     * sources.
                     */
                    data class Confirm(val contact: Contact) : EnterManually()
                    data class EditContact(
                        val updatedContact: Contact,
                        val ticketsSizeBefore: List<Ticket>,
                        val canClearEditedContact: Boolean
                    ) : EnterManually()
                    data class OpenCountrySelector(val defaultCountry: CountryOption?) : EnterManually()
                    data class SelectCountryOption(val country: CountryOption) : EnterManually()
                    object DismissCountrySelector : EnterManually()

                    /**
                     * Answers to the dialog held in ContactSelected.assignUpdateIncompleteDialog;
                     * this class shares its name with the domain model AssignUpdateIncomplete, so
                     * imports must pick the right one.
                     */
                    sealed class AssignUpdateIncomplete : EnterManually() {
                        object CloseEdit : AssignUpdateIncomplete()
                        object GoBack : AssignUpdateIncomplete()
                        object Edit : AssignUpdateIncomplete()
                    }
                }
            }
        }
    }
}
