/*
 * Drives the ticket-assignment sender screen as a reducer: every UI event goes through onEvent,
 * which copies the single immutable AssignSenderState held in a MutableStateFlow and publishes it
 * through viewState. The flow has three steps. Step 1 asks whether the member attends, step 2
 * fixes the member's own and dependant seats, and step 3 picks a recipient for each remaining
 * ticket. Each step acts only once the earlier one has created its part of the state. Back-end
 * work (assign, cancel, reassign) runs in viewModelScope, raises isLoading around the repository
 * call and folds the Result into the latest state. Successful recipients are also stored at the
 * front of the cached contact list.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model.ContactsCache
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact.ContactsPrefsManager
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents.OnAssignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents.OnAttending
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents.OnOwner
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection.SelectContact.Source
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The sender screen's logic: events in, one [AssignSenderState] out. Tickets go to an assignee as
 * a transfer of the tickets back end ([AssignSenderRepository]); an assignment in progress
 * ([AssignInProgress]) opens straight on step 3 with its assignees.
 */
class AssignSenderViewModel(
    private val event: EventUI,
    private val eventTickets: List<EventTicket>,
    assignInProgress: AssignInProgress?,
    private val repository: AssignSenderRepository,
    private val validator: ContactValidator,
    private val contacts: ContactsPrefsManager,
    private val readContacts: (android.net.Uri) -> List<Contact>,
    private val getTransferSentMessage: GetTransferSentMessageUseCase = GetTransferSentMessageUseCase(),
    private val getAcceptTicketsMessage: GetAcceptTicketsMessageUseCase = GetAcceptTicketsMessageUseCase()
) : ViewModel() {

    /**
     * Null event names become an empty string, so step 1 and the accept-tickets messages always
     * have text.
     */
    private val eventName = event.eventName.orEmpty()
    /**
     * initialState reads eventName, so this property must stay below it; property initializers run
     * in order, and moved above, eventName would still be null during construction.
     */
    private val _viewState = MutableStateFlow(initialState(assignInProgress))
    val viewState: StateFlow<AssignSenderState> = _viewState.asStateFlow()

    /**
     * With no saved assignments the screen starts fresh on step 1. Otherwise step 1 is shown as
     * already answered "not attending" and step 3 is rebuilt: each event ticket is paired with the
     * first assignment whose ticketId matches, and a ticket with no match stays unassigned.
     * Example: tickets A, B and C with assignments for A and C give A and C assigned and B open,
     * and isCompleted is false if B is AVAILABLE.
     */
    private fun initialState(inProgress: AssignInProgress?): AssignSenderState {
        val assignments = inProgress?.assignments.orEmpty()
        if (assignments.isEmpty()) return AssignSenderState(step1 = AssignSenderState.Step1(eventName))
        val confirmed = Confirmed(event.tickets.map { ticket ->
            val assignment = assignments.firstOrNull { it.ticketId == ticket.id }
            Confirmed.ConfirmedTicket(ticket, assignment?.let { Confirmed.Assignee(it.contact, ticket, it.transferId) })
        })
        return AssignSenderState(
            step1 = AssignSenderState.Step1(eventName, isCompleted = true, options = null,
                confirmed = AssignSenderState.Step1.Confirmed(isAttending = false)),
            step3 = AssignSenderState.Step3(confirmed = confirmed, isCompleted = confirmed.isCompleted())
        )
    }

    /**
     * OnResetNavigations lowers the one-shot navigation flags (goToTransferFlow,
     * startTransferFlow, goToManageTickets) so they are not acted on again; options or step3 that
     * are null stay null.
     */
    fun onEvent(event: AssignSenderEvents) {
        when (event) {
            AssignSenderEvents.OnResetNavigations -> _viewState.update {
                it.copy(
                    step1 = it.step1.copy(options = it.step1.options?.copy(goToTransferFlow = false)),
                    step3 = it.step3?.copy(startTransferFlow = false, goToManageTickets = null)
                )
            }
            is OnAttending -> onAttending(event)
            is OnOwner -> onOwner(event)
            is OnAssignee -> onAssignee(event)
        }
    }

    /**
     * Step 1 transitions run inside update, so each one is computed from and applied to the latest
     * state in a single step.
     */
    private fun onAttending(event: OnAttending) = _viewState.update { state ->
        val step1 = state.step1
        when (event) {
            // Attending closes step 1 and opens step 2 with every ticket of the event on offer for
            // the member's own seat.
            OnAttending.Yes -> state.copy(
                step1 = step1.copy(isCompleted = true, options = null, confirmed = AssignSenderState.Step1.Confirmed(true)),
                step2 = AssignSenderState.Step2(tickets = this.event.tickets)
            )
            // Not attending with no AVAILABLE ticket only raises the transfer-disabled warning and
            // keeps step 1 open. Otherwise step 2 is dropped and step 3 receives all event tickets
            // to hand out.
            OnAttending.No ->
                if (this.event.tickets.none { it.status == Ticket.Status.AVAILABLE }) {
                    state.copy(step1 = step1.copy(options = (step1.options ?: AssignSenderState.Step1.Options()).copy(showTransferDisabled = true)))
                } else state.copy(
                    step1 = step1.copy(isCompleted = true, options = null, confirmed = AssignSenderState.Step1.Confirmed(false)),
                    step2 = null,
                    step3 = newStep3(this.event.tickets)
                )
            // Going back is refused while any step 3 ticket has an assignee, because restarting
            // would drop those assignments from the state; with none, the state restarts from a
            // blank step 1.
            OnAttending.Reset ->
                if (state.hasAssignees()) {
                    state.copy(step1 = step1.copy(options = AssignSenderState.Step1.Options(showUnableToUnassign = true)))
                } else AssignSenderState(step1 = AssignSenderState.Step1(eventName))
            OnAttending.DismissTransferDisabledWarning ->
                state.copy(step1 = step1.copy(options = step1.options?.copy(showTransferDisabled = false)))
            // When step 1 is already answered the whole options block is cleared; otherwise only
            // this warning flag is lowered.
            OnAttending.DismissUnableToUnassignWarning ->
                state.copy(step1 = step1.copy(options = if (step1.confirmed != null) null else step1.options?.copy(showUnableToUnassign = false)))
        }
    }

    /**
     * Step 2 events are ignored unless step 2 exists, which only the attending answer creates.
     */
    private fun onOwner(event: OnOwner) = _viewState.update { state ->
        val step2 = state.step2 ?: return@update state
        // Click opens a dependant selection for the clicked seat, with every other step 2 ticket
        // as a candidate and none preselected. SelectedDependantTicketsChanged maps the
        // id-to-checked map back onto step2.tickets in list order, so unknown ids are dropped and
        // missing or false ids count as unchecked. Confirm fixes the own and dependant seats and
        // builds step 3 from the rest of the event's tickets.
        when (event) {
            is OnOwner.SelectTicket.Click -> state.copy(step2 = step2.copy(
                dependantSelection = AssignSenderState.Step2.DependantSelection(
                    ticket = event.ticket,
                    availableTickets = step2.tickets.filter { it.id != event.ticket.id },
                    preselectedTickets = emptyList()
                )
            ))
            is OnOwner.TicketSelected.SelectedDependantTicketsChanged -> state.copy(step2 = step2.copy(
                dependantSelection = step2.dependantSelection?.let { selection ->
                    selection.copy(
                        preselectedTickets = step2.tickets.filter { event.tickets[it.id] == true },
                        selectedTicketsChanged = true
                    )
                }
            ))
            is OnOwner.TicketSelected.SwitchTicketsVisibility -> state.copy(step2 = step2.copy(
                dependantSelection = step2.dependantSelection?.copy(isTicketsListVisible = event.isVisible)
            ))
            // Cancel drops only the open selection. Both Edit cases are guarded. Changing seats
            // while any step 3 ticket has an assignee only shows the unable-to-unassign warning.
            // Reopening the selection while step 3 has an assignee selection open only shows the
            // edit-in-progress warning, since a new step 3 would discard that work.
            OnOwner.TicketSelected.Cancel -> state.copy(step2 = step2.copy(dependantSelection = null))
            is OnOwner.TicketSelected.Confirm -> state.copy(
                step2 = step2.copy(
                    confirmed = AssignSenderState.Step2.Confirmed(event.ticket, event.dependantTickets),
                    dependantSelection = null
                ),
                step3 = newStep3(remainingTickets(event.ticket, event.dependantTickets))
            )
            is OnOwner.TicketSelected.Edit ->
                if (state.hasAssignees()) state.copy(step2 = step2.copy(
                    confirmed = step2.confirmed?.copy(showUnableToUnassignWarning = true),
                    dependantSelection = null
                ))
                else state.copy(
                    step2 = step2.copy(
                        confirmed = AssignSenderState.Step2.Confirmed(event.ticket, event.newlySelectedTickets),
                        dependantSelection = null
                    ),
                    step3 = newStep3(remainingTickets(event.ticket, event.newlySelectedTickets))
                )
            is OnOwner.TicketConfirmed.Edit ->
                if (state.step3?.assigneeSelection != null) state.copy(step2 = step2.copy(showEditInProgressWarning = true))
                else state.copy(step2 = step2.copy(
                    dependantSelection = AssignSenderState.Step2.DependantSelection(
                        ticket = event.ticket,
                        availableTickets = step2.tickets.filter { it.id != event.ticket.id },
                        preselectedTickets = step2.confirmed?.dependantTickets.orEmpty(),
                        editOperation = true
                    )
                ))
            // Reset clears the confirmed seats and step 3 together, but only when nobody is
            // assigned yet. Example: with one ticket assigned in step 3, Reset only raises the
            // warning and nothing else changes.
            OnOwner.TicketConfirmed.Reset ->
                if (state.hasAssignees()) {
                    state.copy(step2 = step2.copy(confirmed = step2.confirmed?.copy(showUnableToUnassignWarning = true)))
                } else state.copy(step2 = step2.copy(confirmed = null), step3 = null)
            OnOwner.TicketConfirmed.DismissUnassignTicketWarning ->
                state.copy(step2 = step2.copy(confirmed = step2.confirmed?.copy(showUnableToUnassignWarning = false)))
            OnOwner.TicketConfirmed.OnDismissEditInProgressWarning ->
                state.copy(step2 = step2.copy(showEditInProgressWarning = false))
        }
    }

    /**
     * Step 3 events read a snapshot of step 3 and write it back through setStep3, and they are
     * ignored before step 3 exists. Assign opens the assignee selection with every step 3 ticket
     * listed, only the tapped one preselected, starting on the mail form.
     */
    private fun onAssignee(event: OnAssignee) {
        val step3 = _viewState.value.step3 ?: return
        when (event) {
            // The transfer flow starts only if some event ticket is AVAILABLE; otherwise the
            // no-transferrable-tickets error is shown instead.
            OnAssignee.RequestStartTransfer -> setStep3(
                if (this.event.tickets.any { it.status == Ticket.Status.AVAILABLE }) step3.copy(startTransferFlow = true)
                else step3.copy(showNoTransferrableTicketsError = true)
            )
            OnAssignee.DismissNoTicketsAvailableForTransferWarning -> setStep3(step3.copy(showTransferWarning = false))
            OnAssignee.DismissNoTransferrableTicketsError -> setStep3(step3.copy(showNoTransferrableTicketsError = false))
            is OnAssignee.SelectTicket.Assign -> setStep3(step3.copy(
                assigneeSelection = AssigneeSelection(
                    tickets = step3Tickets(step3).map { AssigneeSelection.SelectableTicket(it, it.id == event.ticket.id) },
                    selectContact = AssigneeSelection.SelectContact(Source.Mail())
                )
            ))
            is OnAssignee.Confirmed -> onConfirmed(step3, event)
            is OnAssignee.TicketSelected.ContactSelected -> onContactSelected(step3, event)
            is OnAssignee.TicketSelected.SelectContact.AddFromMyContacts -> onMyContacts(step3, event)
            is OnAssignee.TicketSelected.SelectContact.EnterManually -> onEnterManually(step3, event)
        }
    }

    /**
     * Actions on assigned tickets need the confirmed list. Delete only opens the cancel dialog;
     * the repository is called only when that dialog is confirmed.
     */
    private fun onConfirmed(step3: AssignSenderState.Step3, event: OnAssignee.Confirmed) {
        val confirmed = step3.confirmed ?: return
        when (event) {
            is OnAssignee.Confirmed.Delete ->
                setStep3(step3.copy(confirmed = confirmed.copy(showCancelTransferDialog = Confirmed.CancelTransfer(event.contact, event.ticket))))
            OnAssignee.Confirmed.CancelTransferDialog.Dismiss ->
                setStep3(step3.copy(confirmed = confirmed.copy(showCancelTransferDialog = null)))
            is OnAssignee.Confirmed.CancelTransferDialog.Confirm -> cancelAssignment(event.contact, event.ticket)
            is OnAssignee.Confirmed.Edit -> {
                // Editing an assignee is refused while another assignee selection is open, so an
                // unfinished selection is not overwritten.
                if (step3.assigneeSelection != null) return setStep3(step3.copy(showEditInProgressWarning = true))
                // Every ticket this contact holds is preselected, and the form matching the
                // contact's type (phone or mail) opens with the contact filled in. The selection
                // is flagged as an edit, so confirmContact asks for confirmation instead of
                // sending.
                val assigned = confirmed.tickets.mapNotNull { it.assignee }.filter { it.contact == event.contact }
                setStep3(step3.copy(assigneeSelection = AssigneeSelection(
                    tickets = step3Tickets(step3).map { ticket ->
                        AssigneeSelection.SelectableTicket(ticket, assigned.any { it.selectedTicket.id == ticket.id })
                    },
                    selectContact = AssigneeSelection.SelectContact(sourceFor(event.contact)),
                    contactSelected = AssigneeSelection.ContactSelected(event.contact, assigned.map { it.selectedTicket }, isEditOperation = true)
                )))
            }
            OnAssignee.Confirmed.OnDismissEditInProgressWarning -> setStep3(step3.copy(showEditInProgressWarning = false))
        }
    }

    private fun onContactSelected(step3: AssignSenderState.Step3, event: OnAssignee.TicketSelected.ContactSelected) {
        val selection = step3.assigneeSelection
        when (event) {
            OnAssignee.TicketSelected.ContactSelected.DismissConfirmContactEditDialog ->
                setStep3(step3.copy(assigneeSelection = selection?.copy(
                    contactSelected = selection.contactSelected?.copy(showConfirmContactEditDialog = null))))
            OnAssignee.TicketSelected.ContactSelected.DismissUnableToAssignSeatWarning ->
                setStep3(step3.copy(assigneeSelection = selection?.copy(contactAlreadyAssignedError = null)))
            // Once the transfer-sent message is finished, its notification is cleared. If every
            // AVAILABLE ticket now has an assignee, goToManageTickets is raised for a single
            // navigation.
            OnAssignee.TicketSelected.ContactSelected.MessageComposerClosed,
            OnAssignee.TicketSelected.ContactSelected.NotificationSent -> {
                val confirmed = step3.confirmed ?: return
                setStep3(step3.copy(
                    confirmed = confirmed.copy(transferSentNotification = null),
                    goToManageTickets = if (step3.isCompleted) Unit else null
                ))
            }
            // Finishing the transfer-cancelled message only clears that notification; no
            // navigation follows a cancel.
            OnAssignee.TicketSelected.ContactSelected.MessageComposerClosedForTransferCancelled,
            OnAssignee.TicketSelected.ContactSelected.TransferCancelledNotified -> {
                val confirmed = step3.confirmed ?: return
                setStep3(step3.copy(confirmed = confirmed.copy(transferCancelledNotification = null)))
            }
        }
    }

    /**
     * Native contact picker path. Open shows the picker, and RequestContactDetails reads the
     * picked entry through readContacts on the calling thread. SelectContact validates and assigns
     * exactly like manual entry, and Dismiss returns to an empty mail form.
     */
    private fun onMyContacts(step3: AssignSenderState.Step3, event: OnAssignee.TicketSelected.SelectContact.AddFromMyContacts) {
        val selection = step3.assigneeSelection ?: return
        fun withSource(source: Source) =
            setStep3(step3.copy(assigneeSelection = selection.copy(selectContact = AssigneeSelection.SelectContact(source))))
        when (event) {
            OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Open -> withSource(Source.Native(showContactPicker = true))
            is OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.RequestContactDetails ->
                withSource(Source.Native(showContactPicker = false, contactDetails = readContacts(event.uri)))
            is OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.SelectContact -> confirmContact(event.contact)
            OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Dismiss -> withSource(Source.Mail())
        }
    }

    /**
     * Manual entry path. Switching between mail and phone carries over the contact typed so far,
     * taken from the current mail or phone source, and country events apply only while the phone
     * form is showing.
     */
    private fun onEnterManually(step3: AssignSenderState.Step3, event: OnAssignee.TicketSelected.SelectContact.EnterManually) {
        val selection = step3.assigneeSelection ?: return
        val source = selection.selectContact?.source
        fun withSource(source: Source?) =
            setStep3(step3.copy(assigneeSelection = selection.copy(selectContact = AssigneeSelection.SelectContact(source))))
        val defaultContact = (source as? Source.Mail)?.defaultContact ?: (source as? Source.Phone)?.defaultContact
        when (event) {
            OnAssignee.TicketSelected.SelectContact.EnterManually.UseMail -> withSource(Source.Mail(defaultContact))
            OnAssignee.TicketSelected.SelectContact.EnterManually.UsePhone -> withSource(phoneSource(defaultContact))
            is OnAssignee.TicketSelected.SelectContact.EnterManually.OpenCountrySelector ->
                (source as? Source.Phone)?.let { withSource(it.copy(isCountrySelectorOpened = true)) }
            is OnAssignee.TicketSelected.SelectContact.EnterManually.SelectCountryOption ->
                (source as? Source.Phone)?.let { withSource(it.copy(defaultCountry = event.country, isCountrySelectorOpened = false)) }
            OnAssignee.TicketSelected.SelectContact.EnterManually.DismissCountrySelector ->
                (source as? Source.Phone)?.let { withSource(it.copy(isCountrySelectorOpened = false)) }
            // Cancel closes the whole selection. EditContact also closes it when
            // canClearEditedContact is set; otherwise it reassigns from the contact being edited,
            // and does nothing if no contact is selected.
            OnAssignee.TicketSelected.SelectContact.EnterManually.Cancel -> setStep3(step3.copy(assigneeSelection = null))
            is OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm -> confirmContact(event.contact)
            is OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact ->
                if (event.canClearEditedContact) setStep3(step3.copy(assigneeSelection = null))
                else reassign(selection.contactSelected?.contact ?: return, event.updatedContact, event.ticketsSizeBefore)
            OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.CloseEdit,
            OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.GoBack ->
                setStep3(step3.copy(assigneeSelection = null))
            // Choosing Edit after an incomplete update only hides the dialog and leaves the
            // selection open for another try.
            OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.Edit ->
                setStep3(step3.copy(assigneeSelection = selection.copy(
                    contactSelected = selection.contactSelected?.copy(assignUpdateIncompleteDialog = null))))
        }
    }

    /** A recipient was typed in or picked: checked first, then the selected ticket goes to them. */
    private fun confirmContact(contact: Contact) {
        val step3 = _viewState.value.step3 ?: return
        val selection = step3.assigneeSelection ?: return
        // A validation error keeps the form open with that error. A phone form keeps its country
        // choice, and a phone-type contact coming from any other source moves to a fresh phone
        // form so the error shows there.
        val error = validator.validate(contact)
        if (error != null) {
            val source = when (val current = selection.selectContact?.source) {
                is Source.Phone -> current.copy(defaultContact = contact, error = error)
                else -> Source.Mail(defaultContact = contact, error = error).let {
                    if (contact.type == Contact.Type.PHONE) phoneSource(contact).copy(error = error) else it
                }
            }
            return setStep3(step3.copy(assigneeSelection = selection.copy(selectContact = AssigneeSelection.SelectContact(source))))
        }
        val contactSelected = selection.contactSelected
        // In an edit nothing is sent yet: the confirm-edit dialog shows the old and new contact,
        // and the change itself comes later through the EditContact event.
        if (contactSelected?.isEditOperation == true) {
            return setStep3(step3.copy(assigneeSelection = selection.copy(contactSelected = contactSelected.copy(
                showConfirmContactEditDialog = AssigneeSelection.ContactSelected.ConfirmContactEdit(contactSelected.contact, contact)
            ))))
        }
        // Duplicate recipients are rejected by comparing contact info case-insensitively. Example:
        // if a ticket is held by info "ANN", entering "ann" gets the already-assigned error.
        val alreadyAssigned = step3.confirmed?.tickets.orEmpty().any { it.assignee?.contact?.info.equals(contact.info, ignoreCase = true) }
        if (alreadyAssigned) {
            return setStep3(step3.copy(assigneeSelection = selection.copy(
                contactAlreadyAssignedError = AssigneeSelection.ContactAlreadyAssigned(contact))))
        }
        // Only the checked tickets are sent. The selection switches to the chosen contact before
        // the call, so the screen shows the pending recipient while loading.
        val tickets = selection.tickets.orEmpty().filter { it.isSelected }.map { it.ticket }
        setStep3(step3.copy(assigneeSelection = selection.copy(
            selectContact = null,
            contactSelected = AssigneeSelection.ContactSelected(contact, tickets, isEditOperation = false)
        )))
        // The request runs in viewModelScope and is cancelled if the ViewModel is cleared. Its
        // result is applied to the state current at completion. Success marks the tickets
        // assigned, remembers the contact and raises the transfer-sent notification. Failure
        // restores the selection as it was before sending and sets the error message.
        viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true, error = null) }
            val result = repository.assign(eventTicketsOf(tickets), contact)
            _viewState.update { state ->
                val current = state.step3 ?: return@update state
                result.fold(
                    onSuccess = { transferId ->
                        rememberContact(contact)
                        state.copy(isLoading = false, step3 = assigned(current, contact, tickets, transferId, isUpdate = false))
                    },
                    onFailure = {
                        state.copy(isLoading = false, error = it.message, step3 = current.copy(assigneeSelection = selection))
                    }
                )
            }
        }
    }

    /** An assignee's tickets go to someone else: the first transfer is cancelled, then the tickets are sent again. */
    private fun reassign(previous: Contact, updated: Contact, tickets: List<Ticket>) {
        viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true, error = null) }
            // The old transfer is found through the first confirmed ticket whose assignee equals
            // previous; when none is found, cancelling is skipped and treated as success.
            val transferId = _viewState.value.step3?.confirmed?.tickets
                ?.firstOrNull { it.assignee?.contact == previous }?.assignee?.transferId
            val cancelled = transferId?.let { repository.cancel(eventTicketsOf(tickets).first(), it) } ?: Result.success(Unit)
            // A failed cancel stops the reassignment and leaves every assignment as it was.
            if (cancelled.isFailure) {
                _viewState.update { it.copy(isLoading = false, error = cancelled.exceptionOrNull()?.message) }
                return@launch
            }
            val sent = repository.assign(eventTicketsOf(tickets), updated)
            // If sending to the new contact fails, the tickets are sent back to the previous
            // contact so they are not left unassigned after the cancel.
            val backToPrevious = if (sent.isFailure) repository.assign(eventTicketsOf(tickets), previous) else null
            _viewState.update { state ->
                val step3 = state.step3 ?: return@update state
                // previous is removed in every outcome. On success, updated takes the tickets. On
                // failure, previous gets them back only if that resend worked, with no
                // transfer-sent notification, and the assign-update-incomplete dialog reports
                // which case happened.
                val withoutPrevious = unassigned(step3, previous)
                when {
                    sent.isSuccess -> {
                        rememberContact(updated)
                        state.copy(isLoading = false, step3 = assigned(withoutPrevious, updated, tickets, sent.getOrNull(), isUpdate = true))
                    }
                    else -> {
                        val selection = step3.assigneeSelection
                        val restored = backToPrevious?.takeIf { it.isSuccess }
                        val next = if (restored != null) {
                            assigned(withoutPrevious, previous, tickets, restored.getOrNull(), isUpdate = true)
                                .let { it.copy(confirmed = it.confirmed?.copy(transferSentNotification = null)) }
                        } else withoutPrevious
                        val incomplete = if (restored != null) AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess(previous)
                        else AssignUpdateIncomplete.ReassignToOriginalRecipientFailed
                        state.copy(isLoading = false, step3 = next.copy(assigneeSelection = selection?.copy(
                            contactSelected = selection.contactSelected?.copy(showConfirmContactEditDialog = null, assignUpdateIncompleteDialog = incomplete)
                        )))
                    }
                }
            }
        }
    }

    private fun cancelAssignment(contact: Contact, ticket: Ticket) {
        viewModelScope.launch {
            // The transfer id comes from this ticket's confirmed entry; without one, the result is
            // a failure with an error message and the repository is never called.
            val transferId = _viewState.value.step3?.confirmed?.tickets
                ?.firstOrNull { it.ticket.id == ticket.id }?.assignee?.transferId
            _viewState.update { it.copy(isLoading = true, error = null) }
            val result = transferId?.let { repository.cancel(eventTicketsOf(listOf(ticket)).first(), it) }
                ?: Result.failure(IllegalStateException("the ticket has no transfer to cancel"))
            _viewState.update { state ->
                val step3 = state.step3 ?: return@update state
                val confirmed = step3.confirmed ?: return@update state
                // On failure the dialog closes and the assignee stays in place.
                if (result.isFailure) {
                    return@update state.copy(isLoading = false, error = result.exceptionOrNull()?.message,
                        step3 = step3.copy(confirmed = confirmed.copy(showCancelTransferDialog = null)))
                }
                // On success every ticket held by this contact is unassigned, not only the one
                // cancelled. The cancelled notification carries the accept link built from the
                // cancelled transfer id.
                val after = unassigned(step3, contact)
                state.copy(isLoading = false, step3 = after.copy(confirmed = after.confirmed?.copy(
                    showCancelTransferDialog = null,
                    transferCancelledNotification = TransferSentOrCancelledNotification(
                        contact = contact,
                        toastMessage = TransferSentOrCancelledNotification.ToastMessage.TransferCancelled,
                        mailOrSmsMessage = TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsCancelled(
                            GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign(1, eventName, acceptUrl(transferId))
                        )
                    )
                )))
            }
        }
    }

    /**
     * Marks the given tickets, matched by id, as held by contact under transferId. It works over
     * the confirmed list, or over the step 3 tickets when nothing is confirmed yet. The new
     * Confirmed is built from scratch, so a pending cancel dialog or cancelled notification is not
     * carried over. It also closes the selection and recomputes isCompleted.
     */
    private fun assigned(
        step3: AssignSenderState.Step3,
        contact: Contact,
        tickets: List<Ticket>,
        transferId: String?,
        isUpdate: Boolean
    ): AssignSenderState.Step3 {
        val base = step3.confirmed?.tickets ?: step3Tickets(step3).map { Confirmed.ConfirmedTicket(it) }
        val confirmed = Confirmed(
            tickets = base.map { item ->
                if (tickets.any { it.id == item.ticket.id }) item.copy(assignee = Confirmed.Assignee(contact, item.ticket, transferId)) else item
            },
            transferSentNotification = TransferSentOrCancelledNotification(
                contact = contact,
                toastMessage = TransferSentOrCancelledNotification.ToastMessage.TransferSent(getTransferSentMessage(contact, isUpdate)),
                mailOrSmsMessage = TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsAccepted(
                    getAcceptTicketsMessage(eventName, tickets.size, acceptUrl(transferId), isUpdate)
                )
            )
        )
        return step3.copy(assigneeSelection = null, confirmed = confirmed, isCompleted = confirmed.isCompleted())
    }

    /**
     * Clears every ticket whose assignee equals contact and always marks step 3 incomplete; with
     * no confirmed list, step 3 is returned unchanged.
     */
    private fun unassigned(step3: AssignSenderState.Step3, contact: Contact): AssignSenderState.Step3 {
        val confirmed = step3.confirmed ?: return step3
        val tickets = confirmed.tickets.map { if (it.assignee?.contact == contact) it.copy(assignee = null) else it }
        return step3.copy(confirmed = confirmed.copy(tickets = tickets), isCompleted = false)
    }

    /**
     * Complete means no AVAILABLE ticket lacks an assignee, and tickets in any other status never
     * block it. Example: A assigned and B AVAILABLE but open gives false; assigning B makes it
     * true.
     */
    private fun Confirmed.isCompleted(): Boolean =
        tickets.none { it.assignee == null && it.ticket.status == Ticket.Status.AVAILABLE }

    /**
     * showTransferWarning is set when none of the tickets can be transferred, which includes an
     * empty list.
     */
    private fun newStep3(tickets: List<Ticket>) = AssignSenderState.Step3(
        tickets = tickets,
        showTransferWarning = tickets.none { it.status == Ticket.Status.AVAILABLE }
    )

    /**
     * The event's tickets without the member's own seat and dependants, matched by id and kept in
     * event order.
     */
    private fun remainingTickets(own: Ticket, dependants: List<Ticket>): List<Ticket> =
        event.tickets.filter { ticket -> ticket.id != own.id && dependants.none { it.id == ticket.id } }

    /**
     * Once anything is confirmed, the confirmed list is where step 3's tickets are read from.
     */
    private fun step3Tickets(step3: AssignSenderState.Step3): List<Ticket> =
        step3.confirmed?.tickets?.map { it.ticket } ?: step3.tickets.orEmpty()

    private fun sourceFor(contact: Contact): Source =
        if (contact.type == Contact.Type.PHONE) phoneSource(contact) else Source.Mail(defaultContact = contact)

    /**
     * Builds the phone form from the supported countries. The first country is the default, or
     * null for an empty list, and a new SupportedCountriesSource is created on each call.
     */
    private fun phoneSource(defaultContact: Contact?): Source.Phone {
        val countries = SupportedCountriesSource().getSupportedCountries()
        return Source.Phone(defaultContact = defaultContact, defaultCountry = countries.firstOrNull(), countryOptions = countries)
    }

    /**
     * Maps domain tickets to back-end EventTickets by id. Tickets without a match are dropped, so
     * the result may be shorter than the input.
     */
    private fun eventTicketsOf(tickets: List<Ticket>): List<EventTicket> =
        tickets.mapNotNull { ticket -> eventTickets.firstOrNull { it.mTicketId == ticket.id } }

    /**
     * A null transfer id leaves the link ending at the transfers path segment.
     */
    private fun acceptUrl(transferId: String?): String =
        TmxGlobalConstants.TMX_BASE_URL + "/transfers/" + transferId.orEmpty()

    /**
     * Keeps the most recent contact first: the new one goes in front and any equal earlier entry
     * is removed, so a repeat moves to the top instead of appearing twice. With nothing stored
     * yet, the cache holds only this contact.
     */
    private fun rememberContact(contact: Contact) {
        val known = contacts.getContactsJson()?.let { contacts.getContactsFromJson(it).contacts }.orEmpty()
        contacts.storeContact(ContactsCache(listOf(contact) + known.filter { it != contact }))
    }

    /**
     * Replaces only step 3 and keeps steps 1 and 2, loading and error as they are in the current
     * state.
     */
    private fun setStep3(step3: AssignSenderState.Step3) = _viewState.update { it.copy(step3 = step3) }

    /**
     * True when any confirmed step 3 ticket has an assignee; this blocks the resets and seat edits
     * that would discard assignments.
     */
    private fun AssignSenderState.hasAssignees(): Boolean =
        step3?.confirmed?.tickets.orEmpty().any { it.assignee != null }
}
