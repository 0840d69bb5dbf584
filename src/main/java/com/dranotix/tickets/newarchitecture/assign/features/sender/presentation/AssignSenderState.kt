/*
 * Holds the whole sender screen as one immutable value: step1 is always present, step2 and step3
 * are null by default, and each step nests the sub-state of its open dialog or selection. Warnings
 * and dialogs are nullable fields or show flags, so closing one means copying the state with that
 * field reset. isLoading and error sit outside the steps.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase

/**
 * The sender screen in three steps: whether the member attends (1), which ticket is theirs and
 * which go to their dependants (2), and who gets each other ticket (3).
 */
data class AssignSenderState(
    val step1: Step1,
    val step2: Step2? = null,
    val step3: Step3? = null,
    val isLoading: Boolean = false,
    /** Why the last request to the tickets back end failed. */
    val error: String? = null
) {
    /**
     * confirmed is null while there is no answer, and isAttending then holds the answer; options
     * defaults to an all-false Options, not null.
     */
    data class Step1(
        val eventName: String,
        val isCompleted: Boolean = false,
        val options: Options? = Options(),
        val confirmed: Confirmed? = null
    ) {
        data class Options(
            val showTransferDisabled: Boolean = false,
            val showUnableToUnassign: Boolean = false,
            val goToTransferFlow: Boolean = false
        )

        data class Confirmed(val isAttending: Boolean)
    }

    /**
     * confirmed and dependantSelection can both be set at once, and isCompleted then returns
     * false.
     */
    data class Step2(
        val tickets: List<Ticket>,
        val confirmed: Confirmed? = null,
        val dependantSelection: DependantSelection? = null,
        val showEditInProgressWarning: Boolean = false
    ) {
        /**
         * For example, a confirmed choice with no dependant selection open gives true; the same
         * choice with a DependantSelection open gives false, as does having no choice at all.
         */
        fun isCompleted(): Boolean = confirmed != null && dependantSelection == null

        data class Confirmed(
            val selectedTicket: Ticket,
            val dependantTickets: List<Ticket>,
            val showUnableToUnassignWarning: Boolean = false
        )

        /**
         * isTicketsListVisible defaults from preselectedTickets, so the list starts open when any
         * ticket is preselected and closed when none is. copy() keeps the current value, so
         * changing preselectedTickets later does not reset it. The confirm button is always
         * enabled for a new selection, and for an edit only once selectedTicketsChanged is true.
         */
        data class DependantSelection(
            val ticket: Ticket,
            val availableTickets: List<Ticket>,
            val preselectedTickets: List<Ticket>,
            val isTicketsListVisible: Boolean = preselectedTickets.isNotEmpty(),
            private val editOperation: Boolean = false,
            private val selectedTicketsChanged: Boolean = false
        ) {
            fun isEditOperation(): Boolean = editOperation

            /** An edit needs a change before it can be confirmed. */
            fun isConfirmButtonEnabled(): Boolean = !editOperation || selectedTicketsChanged
        }
    }

    /**
     * goToManageTickets is Unit?, so it works as a plain signal: Unit means set and null means
     * unset.
     */
    data class Step3(
        val tickets: List<Ticket>? = null,
        val isCompleted: Boolean = false,
        val startTransferFlow: Boolean = false,
        val showNoTransferrableTicketsError: Boolean = false,
        val showTransferWarning: Boolean = false,
        val showEditInProgressWarning: Boolean = false,
        val assigneeSelection: AssigneeSelection? = null,
        val confirmed: Confirmed? = null,
        val goToManageTickets: Unit? = null
    ) {
        /**
         * tickets is null or a list of SelectableTicket, each with its own isSelected flag;
         * selectContact, contactSelected and contactAlreadyAssignedError are each null by default.
         */
        data class AssigneeSelection(
            val tickets: List<SelectableTicket>?,
            val selectContact: SelectContact? = null,
            val contactSelected: ContactSelected? = null,
            val contactAlreadyAssignedError: ContactAlreadyAssigned? = null
        ) {
            data class SelectableTicket(val ticket: Ticket, val isSelected: Boolean)

            data class SelectContact(val source: Source?) {
                sealed class Source {
                    /**
                     * contactDetails can hold several Contacts for one person, since
                     * PhoneContactsSource.read returns one per email address and one per phone
                     * number.
                     */
                    data class Native(
                        val showContactPicker: Boolean,
                        val contactDetails: List<Contact>? = null
                    ) : Source()

                    /**
                     * error holds the ContactValidator result for the typed contact, or null when
                     * there is none.
                     */
                    data class Mail(
                        val defaultContact: Contact? = null,
                        val error: ContactValidator.ContactErrorType? = null
                    ) : Source()

                    /**
                     * Extends the Mail fields with the country selector's options, its default and
                     * its open flag.
                     */
                    data class Phone(
                        val defaultContact: Contact? = null,
                        val error: ContactValidator.ContactErrorType? = null,
                        val defaultCountry: CountryOption? = null,
                        val countryOptions: List<CountryOption>? = null,
                        val isCountrySelectorOpened: Boolean = false
                    ) : Source()
                }
            }

            /**
             * isEditOperation separates editing an existing recipient from choosing a new one;
             * both dialogs are null by default.
             */
            data class ContactSelected(
                val contact: Contact,
                val preselectedTickets: List<Ticket>,
                val isEditOperation: Boolean,
                val showConfirmContactEditDialog: ConfirmContactEdit? = null,
                val assignUpdateIncompleteDialog: AssignUpdateIncomplete? = null
            ) {
                /**
                 * Holds the recipient before and after the edit.
                 */
                data class ConfirmContactEdit(val previousContact: Contact, val updatedContact: Contact)
            }

            data class ContactAlreadyAssigned(val contact: Contact)
        }

        /**
         * Each confirmed ticket carries its assignee, null by default; the cancel dialog and both
         * notifications are null by default.
         */
        data class Confirmed(
            val tickets: List<ConfirmedTicket>,
            val showCancelTransferDialog: CancelTransfer? = null,
            val transferSentNotification: TransferSentOrCancelledNotification? = null,
            val transferCancelledNotification: TransferSentOrCancelledNotification? = null
        ) {
            data class ConfirmedTicket(val ticket: Ticket, val assignee: Assignee? = null)

            /**
             * transferId is nullable, matching the Result<String?> from
             * AssignSenderRepository.assign and AssignInProgress.Assignment.
             */
            data class Assignee(val contact: Contact, val selectedTicket: Ticket, val transferId: String?)

            data class CancelTransfer(val contact: Contact, val ticket: Ticket)

            /**
             * One type serves both the sent and the cancelled notifications, and either message
             * part may be null.
             */
            data class TransferSentOrCancelledNotification(
                val contact: Contact,
                val toastMessage: ToastMessage?,
                val mailOrSmsMessage: MailOrSmsMessage?
            ) {
                sealed class ToastMessage {
                    data class TransferSent(val message: GetTransferSentMessageUseCase.TransferSentMessage) : ToastMessage()
                    object TransferCancelled : ToastMessage()
                }

                sealed class MailOrSmsMessage {
                    data class TicketsAccepted(val message: GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage) : MailOrSmsMessage()
                    /**
                     * Takes only the NewAssign variant, so a cancellation message always carries a
                     * ticket count and an event name and never the UpdatedAssign shape.
                     */
                    data class TicketsCancelled(val message: GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign) : MailOrSmsMessage()
                }
            }
        }
    }
}
