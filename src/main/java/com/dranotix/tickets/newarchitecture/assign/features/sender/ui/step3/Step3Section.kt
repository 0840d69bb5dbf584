/*
 * Renders the third step of the ticket assignment sender flow as a Compose card and turns each
 * user action into an AssignSenderEvents value passed to onEvent, without changing state itself.
 * What the card lists depends on AssignSenderState.Step3: assignee selection takes precedence over
 * confirmed assignments, and when neither is set the card lists the available tickets. Flags in
 * the state open bottom sheets and dialogs, and each sheet's dismiss or action reports back
 * through an event. Activity result launchers connect to the system contact picker, the contacts
 * permission prompt and external mail or SMS apps, and their callbacks also emit events.
 * Navigation flags call the navigator and are then answered with OnResetNavigations.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.PermissionChecker
import androidx.core.graphics.toColorInt
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesSelectorParams
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignUpdateIncomplete
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.NoTicketsAvailable
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.NotificationSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.TicketNonSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.TicketSelectable

/**
 * Composable for step 3. viewState is read on each composition, onEvent is the only channel back
 * to the state holder, and navigator is called only when a navigation flag in viewState is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Step3Section(
    viewState: AssignSenderState.Step3,
    onEvent: (AssignSenderEvents) -> Unit,
    navigator: AssignSenderNavigator
) {
    // Used only for the READ_CONTACTS permission check made before opening the contact picker.
    val context = LocalContext.current
    // Receives the result of the mail or SMS app started for a sent transfer. The callback ignores
    // the result code and data, so MessageComposerClosed is emitted whether the user sent the
    // message, cancelled or backed out.
    val notificationAppLauncherForTransferSent =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.MessageComposerClosed)
            }
        )
    // Follows the same pattern as the sent launcher but is kept separate, so closing the composer
    // after a cancellation reports MessageComposerClosedForTransferCancelled instead. Swapping the
    // two launchers would send the wrong event.
    val notificationAppLauncherForTransferCancelled =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.MessageComposerClosedForTransferCancelled)
            }
        )
    // Receives the system contact picker result. Anything other than RESULT_OK, or a result that
    // has no data URI, is dropped without an event.
    val pickContactLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                if (it.resultCode == Activity.RESULT_OK) {
                    // The picked contact URI is forwarded unchanged in RequestContactDetails. The
                    // details that come back later are read from source.contactDetails further
                    // down.
                    it.data?.data?.let {
                        onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.RequestContactDetails(it))
                    }
                }
            }
        )
    // Asks for READ_CONTACTS when it is not already granted. On grant it launches the same
    // ACTION_PICK intent as the direct path below; on denial nothing is launched and no event is
    // sent.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                pickContactLauncher.launch(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    )
                )
            }
        }
    )
    // warningSheetState is shared by the three warning sheets and the cancel-transfer dialog.
    // newContactSheetState and confirmDialogSheetState skip the partially expanded position, while
    // the warning and notification states keep it.
    val warningSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val notificationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val newContactSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val confirmDialogSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Navigation is triggered directly from composition, and OnResetNavigations is emitted right
    // after it. Once startTransferFlow is cleared, later compositions do not call toTransfer
    // again.
    if (viewState.startTransferFlow) {
        navigator.toTransfer()
        onEvent(AssignSenderEvents.OnResetNavigations)
    }
    // Each warning sheet below is composed only while its own flag is true, and its onDismiss
    // sends the matching dismissal event. The button label is OK here and for the edit-in-progress
    // warning, and continue for the transfer warning.
    if (viewState.showNoTransferrableTicketsError) {
        WarningSheet(
            sheetState = warningSheetState,
            title = stringResource(R.string.tickets_assign_transfer_disabled_title),
            message = stringResource(R.string.tickets_assign_transfer_disabled_msg),
            buttonText = stringResource(R.string.tickets_assign_ok),
            onDismiss = {
                onEvent(AssignSenderEvents.OnAssignee.DismissNoTransferrableTicketsError)
            }
        )
    }
    if (viewState.showTransferWarning) {
        WarningSheet(
            sheetState = warningSheetState,
            title = stringResource(R.string.tickets_assign_step3_no_tickets_transferrable),
            message = stringResource(R.string.tickets_assign_step3_no_tickets_transferrable_msg),
            buttonText = stringResource(R.string.tickets_assign_continue),
            onDismiss = {
                onEvent(AssignSenderEvents.OnAssignee.DismissNoTicketsAvailableForTransferWarning)
            }
        )
    }
    if (viewState.showEditInProgressWarning) {
        WarningSheet(
            sheetState = warningSheetState,
            title = stringResource(R.string.tickets_assign_edit_in_progress_warning_title),
            message = stringResource(R.string.tickets_assign_edit_in_progress_warning_message),
            buttonText = stringResource(R.string.tickets_assign_ok),
            onDismiss = {
                onEvent(AssignSenderEvents.OnAssignee.Confirmed.OnDismissEditInProgressWarning)
            }
        )
    }
    // showCancelTransferDialog carries the contact and the ticket whose assignment is being
    // cancelled. The message joins first and last name with one space, so first name A and last
    // name B become "A B". Confirm sends that same contact and ticket back, and the close button
    // sends Dismiss.
    viewState.confirmed?.showCancelTransferDialog?.let {
        CancelTransferDialog(
            sheetState = warningSheetState,
            title = stringResource(R.string.tickets_assign_step3_cancel_assigned),
            message = stringResource(
                R.string.tickets_assign_step3_cancel_access_message,
                "${it.contact.firstName} ${it.contact.lastName}"
            ),
            cancelText = stringResource(R.string.tickets_assign_close),
            actionText = stringResource(R.string.tickets_assign_step3_cancel_yes),
            onCancel = {
                onEvent(AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Dismiss)
            },
            onAction = {
                onEvent(
                    AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm(
                        contact = it.contact,
                        ticket = it.ticket
                    )
                )
            }
        )
    }

    // Shown while contactAlreadyAssignedError is set. First and last name go in as two separate
    // format arguments, unlike the cancel dialog above, which joins them into one argument.
    viewState.assigneeSelection?.contactAlreadyAssignedError?.let {
        NotificationSheet(
            sheetState = notificationSheetState,
            title = stringResource(R.string.tickets_assign_step3_no_tickets_assignable),
            message = stringResource(
                R.string.tickets_assign_step3_ticket_assigned_message,
                it.contact.firstName,
                it.contact.lastName
            ),
            onDismiss = {
                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissUnableToAssignSeatWarning)
            }
        )
    }

    // Both buttons send EditContact with the updated contact and the preselectedTickets value.
    // They differ only in canClearEditedContact, which is true for the cancel button and false for
    // the send-all action, and dismissing sends its own event. The !! reads hold because this
    // block runs only when contactSelected on the same captured viewState is non-null.
    viewState.assigneeSelection?.contactSelected?.showConfirmContactEditDialog?.let {
        CancelTransferDialog(
            sheetState = confirmDialogSheetState,
            title = stringResource(R.string.tickets_assign_step3_reassign_tickets_title),
            message = stringResource(
                R.string.tickets_assign_step3_reassign_tickets_message,
                it.previousContact.firstName,
                it.updatedContact.firstName
            ),
            cancelText = stringResource(R.string.tickets_assign_step3_reassign_cancel),
            actionText = stringResource(R.string.tickets_assign_step3_reassign_send_all),
            onDismiss = {
                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.DismissConfirmContactEditDialog)
            },
            onCancel = {
                onEvent(
                    AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact(
                        updatedContact = it.updatedContact,
                        ticketsSizeBefore = viewState.assigneeSelection!!.contactSelected!!.preselectedTickets,
                        canClearEditedContact = true
                    )
                )
            },
            onAction = {
                onEvent(
                    AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.EditContact(
                        updatedContact = it.updatedContact,
                        ticketsSizeBefore = viewState.assigneeSelection!!.contactSelected!!.preselectedTickets,
                        canClearEditedContact = false
                    )
                )
            }
        )
    }
    // The dialog's message and callbacks depend on the AssignUpdateIncomplete case. The failed
    // case uses a message with no format arguments, and the success case fills in the contact's
    // first and last name.
    viewState.assigneeSelection?.contactSelected?.assignUpdateIncompleteDialog?.let {
        CancelTransferDialog(
            sheetState = confirmDialogSheetState,
            title = stringResource(R.string.tickets_assign_step3_assign_update_incomplete_title),
            message = when (it) {
                // The failed case is matched by equality rather than by an is check, while the
                // success case is a type check that exposes contact for the message.
                AssignUpdateIncomplete.ReassignToOriginalRecipientFailed ->
                    stringResource(R.string.tickets_assign_step3_assign_update_incomplete_unassigned_message)
                is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess ->
                    stringResource(
                        R.string.tickets_assign_step3_assign_update_incomplete_message,
                        it.contact.firstName,
                        it.contact.lastName
                    )
            },
            cancelText = stringResource(R.string.tickets_assign_step3_assign_update_incomplete_go_back),
            actionText = stringResource(R.string.tickets_assign_step3_assign_update_incomplete_edit),
            onCancel = {
                when (it) {
                    is AssignUpdateIncomplete.ReassignToOriginalRecipientFailed ->
                        onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.CloseEdit)
                    is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess ->
                        onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.GoBack)
                }
            },
            onAction = when (it) {
                is AssignUpdateIncomplete.ReassignToOriginalRecipientFailed -> {
                    // In the failed case no action callback is passed, so the only callback wired
                    // is cancel, which emits CloseEdit. The success case wraps Edit in a lambda,
                    // and its cancel emits GoBack.
                    null
                }
                is AssignUpdateIncomplete.ReassignToOriginalRecipientSuccess -> {
                    {
                        onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.AssignUpdateIncomplete.Edit)
                    }
                }
            }
        )
    }
    // Card content: a header with the step texts and a transfer shortcut row, followed by one of
    // three ticket lists chosen from the state.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column {
            // A 6 dp coloured strip across the top of the card is drawn only when the step is
            // completed, and it takes no space otherwise.
            if (viewState.isCompleted) {
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(
                            Color(
                                "#19a469".toColorInt()
                            )
                        )
                )
            }
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // The header shows the step label, the title and the description, separated by 8
                // dp spacers.
                Text(
                    text = stringResource(R.string.tickets_assign_step3),
                    color = Color("#646464".toColorInt()),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.tickets_assign_step3_assign_tickets),
                    color = Color("#121212".toColorInt()),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.tickets_assign_step3_assign_tickets_msg),
                    color = Color("#646464".toColorInt()),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Because clickable comes after background and padding, only the inner content
                // area responds to taps. The background and the 16 dp by 12 dp padding band lie
                // outside the tap target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color("#f6f6f6".toColorInt()),
                            RoundedCornerShape(3.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .clickable {
                            // Only RequestStartTransfer is sent here. The navigation to the
                            // transfer screen itself happens at the top of this function when
                            // viewState.startTransferFlow is set.
                            onEvent(AssignSenderEvents.OnAssignee.RequestStartTransfer)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both icons in the row are decorative and carry an empty content description.
                    Image(
                        painter = painterResource(R.drawable.info),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.tickets_assign_step3_transfer_ticket_sold),
                        color = Color("#121212".toColorInt()),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(R.drawable.chevron),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Local copies let the null checks below smart cast. The branches are exclusive:
                // when assigneeSelection is non-null, the confirmed list is not shown even if
                // confirmed is also set.
                val assigneeSelection = viewState.assigneeSelection
                val confirmed = viewState.confirmed
                if (assigneeSelection != null) {
                    // Walks every ticket in the selection by index so the divider check can find
                    // the last entry. A null tickets list draws no tickets in this branch.
                    assigneeSelection.tickets?.forEachIndexed { index, it ->
                        Spacer(modifier = Modifier.height(8.dp))
                        val isTicketSelected = it.isSelected

                        // This is a Boolean? flag. It is null when no contact is selected, and
                        // true only when the contact is not being edited and the ticket is
                        // AVAILABLE. With a contact selected, isEditOperation false and status
                        // AVAILABLE, it is true. During an edit it is false, and a null value
                        // fails the == true checks below.
                        val isTicketSelectable =
                            assigneeSelection.contactSelected
                                ?.let { contactSelected ->
                                    contactSelected.isEditOperation.not() &&
                                        it.ticket.status == Ticket.Status.AVAILABLE
                                }

                        // A selected ticket gets the full AssigneeSelection form. An unselected
                        // ticket is drawn through TicketNonSelectable only when isTicketSelectable
                        // is true; otherwise only its spacer remains.
                        if (isTicketSelected) {
                            AssigneeSelection(
                                ticket = it.ticket,
                                selectContact = assigneeSelection.selectContact,
                                contactSelected = assigneeSelection.contactSelected,
                                onEvent = onEvent
                            )
                        } else {
                            if (isTicketSelectable == true) {
                                TicketNonSelectable(ticket = it.ticket)
                            }
                        }
                        // A divider follows each drawn ticket except the one at the last index of
                        // the full tickets list, not of the drawn subset. With three tickets where
                        // index 2 is hidden, the ticket at index 1 still gets a divider.
                        if ((isTicketSelected || isTicketSelectable == true)
                            && index < assigneeSelection.tickets!!.size - 1
                        ) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 8.dp),
                                color = Color("#d6d6d6".toColorInt())
                            )
                        }
                    }
                    // The type of the active contact source decides which path is used: the native
                    // picker with its contact dialog, or the manual entry sheet for phone or mail.
                    assigneeSelection.selectContact?.source?.let { source ->
                        when (source) {
                            is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Native -> {
                                // The permission check and the launch run during composition, in
                                // each composition where showContactPicker is true. With
                                // READ_CONTACTS granted the picker opens directly; otherwise the
                                // permission prompt opens, and its callback launches the picker on
                                // grant.
                                if (source.showContactPicker) {
                                    if (PermissionChecker.checkSelfPermission(
                                            context,
                                            Manifest.permission.READ_CONTACTS
                                        ) == PermissionChecker.PERMISSION_GRANTED
                                    ) {
                                        pickContactLauncher.launch(
                                            Intent(
                                                Intent.ACTION_PICK,
                                                ContactsContract.Contacts.CONTENT_URI
                                            )
                                        )
                                    } else {
                                        // The prompt result is handled by
                                        // requestPermissionLauncher, which emits no event on
                                        // denial.
                                        requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                                    }
                                }
                                // Once the picked contact's details arrive, they are offered in a
                                // dialog. Choosing an entry sends SelectContact with that entry,
                                // and dismissing the dialog sends Dismiss.
                                source.contactDetails?.let {
                                    ContactSelectionDialog(
                                        contacts = it,
                                        onSelectContact = {
                                            onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.SelectContact(it))
                                        },
                                        onDismiss = {
                                            onEvent(
                                                AssignSenderEvents.OnAssignee.TicketSelected
                                                    .SelectContact.AddFromMyContacts.Dismiss
                                            )
                                        }
                                    )
                                }
                            }
                            is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone,
                            is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail -> {
                                // The manual entry sheet shows for both Phone and Mail sources.
                                // params is built only for a Phone source, and each return@let
                                // null exits the let with null when defaultCountry or
                                // countryOptions is missing. A Mail source therefore always passes
                                // null, and so does a phone source missing either value.
                                NewContact(
                                    sheetState = newContactSheetState,
                                    viewState = source,
                                    onChangeManualContactType = {
                                        when (it) {
                                            // Each Contact.Type maps to its own event, so
                                            // switching between mail and phone entry is reported
                                            // to the state holder rather than handled in the
                                            // sheet.
                                            Contact.Type.MAIL -> {
                                                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.UseMail)
                                            }
                                            Contact.Type.PHONE -> {
                                                onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.UsePhone)
                                            }
                                        }
                                    },
                                    onCancel = {
                                        onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Cancel)
                                    },
                                    onConfirm = {
                                        onEvent(
                                            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(
                                                it
                                            )
                                        )
                                    },
                                    // Country selection is offered only for phone contacts with known countries
                                    params = (source as? AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone)?.let { phoneSource ->
                                        CountriesSelectorParams(
                                            selectedCountryOption = phoneSource.defaultCountry
                                                ?: return@let null,
                                            countryOptions = phoneSource.countryOptions
                                                ?: return@let null,
                                            isCountriesSelectorOpened = phoneSource.isCountrySelectorOpened,
                                            onOpenCountriesSelector = {
                                                onEvent(
                                                    AssignSenderEvents.OnAssignee.TicketSelected
                                                        .SelectContact.EnterManually.OpenCountrySelector(
                                                            defaultCountry = phoneSource.defaultCountry
                                                        )
                                                )
                                            },
                                            onSelectorCountryOption = {
                                                onEvent(
                                                    AssignSenderEvents.OnAssignee.TicketSelected
                                                        .SelectContact.EnterManually.SelectCountryOption(country = it)
                                                )
                                            },
                                            onDismissCountrySelector = {
                                                onEvent(
                                                    AssignSenderEvents.OnAssignee.TicketSelected
                                                        .SelectContact.EnterManually.DismissCountrySelector
                                                )
                                            },
                                        )
                                    }
                                )
                            }
                        }
                    }
                } else if (confirmed != null) {
                    // Hides confirmed entries that have no assignee and are not AVAILABLE. For
                    // example, of four tickets, one assigned, two AVAILABLE and unassigned, and
                    // one unassigned with another status, three are shown.
                    val confirmedTickets =
                        confirmed.tickets.filter { it.assignee != null || it.ticket.status == Ticket.Status.AVAILABLE }
                    confirmedTickets.forEachIndexed { index, ticket ->
                        Spacer(modifier = Modifier.height(8.dp))
                        // An assigned ticket shows its assignee with delete and edit actions.
                        // Delete sends the assignee's contact and selectedTicket, while edit sends
                        // only the contact. The elvis branch renders TicketSelectable for tickets
                        // without an assignee.
                        ticket.assignee?.let { assignee ->
                            ConfirmedAssignee(assignee = assignee,
                                onDelete = {
                                    onEvent(
                                        AssignSenderEvents.OnAssignee.Confirmed.Delete(
                                            contact = assignee.contact,
                                            ticket = assignee.selectedTicket
                                        )
                                    )
                                },
                                onEdit = {
                                    onEvent(AssignSenderEvents.OnAssignee.Confirmed.Edit(contact = assignee.contact))
                                }
                            )
                        } ?: TicketSelectable(
                            ticket = ticket.ticket,
                            buttonText = stringResource(R.string.tickets_assign_step3_assign_this_ticket),
                            onSelect = {
                                onEvent(AssignSenderEvents.OnAssignee.SelectTicket.Assign(ticket = it))
                            }
                        )
                        // Dividers use the filtered list's size here, so the last shown ticket
                        // never gets one. The top padding is 16 dp, against 8 dp in the selection
                        // list.
                        if (index < confirmedTickets.size - 1) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 8.dp),
                                color = Color("#d6d6d6".toColorInt())
                            )
                        }
                    }
                    // A pending sent notification opens the message composer with a toast text and
                    // a mail or SMS body. The toast exists only when toastMessage is TransferSent:
                    // UpdatedAssign uses a fixed string, and NewAssign formats a channel label and
                    // the contact name.
                    confirmed.transferSentNotification?.let { notification ->
                        val toastMessage =
                            (notification.toastMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage.TransferSent)?.let {
                                when (val message = it.message) {
                                    GetTransferSentMessageUseCase.TransferSentMessage.UpdatedAssign -> {
                                        stringResource(R.string.tickets_assign_step3_tickets_updated)
                                    }
                                    is GetTransferSentMessageUseCase.TransferSentMessage.NewAssign -> {
                                        stringResource(
                                            R.string.tickets_assign_contact_message,
                                            (when (message.contactType) {
                                                Contact.Type.MAIL -> stringResource(R.string.tickets_assign_email)
                                                Contact.Type.PHONE -> stringResource(R.string.tickets_assign_sms)
                                                // A null contactType yields null, which falls
                                                // through the elvis to the default label, so the
                                                // NewAssign toast always gets a channel word.
                                                null -> null
                                            } ?: stringResource(R.string.tickets_assign_default_value)),
                                            message.contactName
                                        )
                                    }
                                }
                            }
                        // The composer uses the sent launcher, whose result emits
                        // MessageComposerClosed, and onSent emits NotificationSent. For a
                        // TicketsAccepted body, UpdatedAssign builds text from the event name and
                        // URL. NewAssign joins the transfer message (count and event name) to the
                        // accept message (URL) with one space, and any other body type passes
                        // null.
                        MessageComposer(
                            notificationAppLauncher = notificationAppLauncherForTransferSent,
                            sentNotificationToastMessage = toastMessage,
                            onSent = {
                                onEvent(
                                    AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.NotificationSent
                                )
                            },
                            contact = notification.contact,
                            mailOrSmsMessage = when (val message = notification.mailOrSmsMessage) {
                                is AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsAccepted ->
                                    when (val messageValue = message.message) {
                                        is GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.UpdatedAssign ->
                                            stringResource(
                                                R.string.tickets_assign_step3_tickets_updated_assign,
                                                messageValue.eventName,
                                                messageValue.url
                                            )
                                        is GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign ->
                                            stringResource(
                                                R.string.tickets_assign_ticket_transfer_message,
                                                messageValue.ticketsTransferredCount,
                                                messageValue.eventName
                                            ) + " " + stringResource(
                                                R.string.tickets_assign_accept_assignment_message,
                                                messageValue.url
                                            )
                                    }
                                else -> null
                            }
                        )
                    }
                    // The cancellation notification works like the sent one but uses the cancelled
                    // launcher, and onSent emits TransferCancelledNotified. The toast is a fixed
                    // cancellation string whenever toastMessage is TransferCancelled, regardless
                    // of its contents.
                    confirmed.transferCancelledNotification?.let {
                        val toastMessage =
                            it.toastMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.ToastMessage.TransferCancelled
                        MessageComposer(
                            notificationAppLauncher = notificationAppLauncherForTransferCancelled,
                            sentNotificationToastMessage = toastMessage?.let {
                                stringResource(R.string.tickets_assign_assignment_cancelled)
                            },
                            onSent = {
                                onEvent(
                                    AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.TransferCancelledNotified
                                )
                            },
                            contact = it.contact,
                            mailOrSmsMessage = (it.mailOrSmsMessage as? AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification.MailOrSmsMessage.TicketsCancelled)?.let {
                                // Only a TicketsCancelled body produces text, built from its
                                // ticketsTransferredCount and eventName. Any other body type
                                // passes null.
                                stringResource(
                                    R.string.tickets_assign_ticket_cancellation_message,
                                    it.message.ticketsTransferredCount,
                                    it.message.eventName
                                )
                            }
                        )
                    }
                } else {
                    // This is the plain list shown before any selection. takeIf turns an empty
                    // list into null, so NoTicketsAvailable shows when tickets is null or empty.
                    // Because forEach returns Unit, when tickets exist but none is AVAILABLE, the
                    // filter leaves nothing to draw and the fallback is not reached, leaving the
                    // area empty.
                    viewState.tickets?.takeIf { it.isNotEmpty() }?.filter { it.status == Ticket.Status.AVAILABLE }?.forEach {
                        Spacer(Modifier.height(8.dp))

                        TicketSelectable(
                            ticket = it,
                            buttonText = stringResource(R.string.tickets_assign_step3_assign_this_ticket),
                            onSelect = {
                                onEvent(AssignSenderEvents.OnAssignee.SelectTicket.Assign(it))
                            }
                        )
                    } ?: NoTicketsAvailable()
                }
            }
        }

        // Follows the same one-shot pattern as startTransferFlow: navigate to the my-tickets
        // screen, then emit OnResetNavigations. It runs inside the card's content after the
        // column, on any composition where goToManageTickets is non-null.
        viewState.goToManageTickets?.let {
            navigator.toMyTicketsScreen()
            onEvent(AssignSenderEvents.OnResetNavigations)
        }
    }
}
