/*
 * Shows a modal bottom sheet where the user enters a new recipient's first name, last name and
 * either an email address or a phone number, then passes the built Contact to the caller.
 * NewContact seeds three remembered text states from the view state's defaultContact. It hands
 * them, with three chained focus requesters, to NewContactContent, which lays out the form and
 * builds the Contact from the keyboard Done action or the assign button. Validation is not done
 * here: the error held by a Mail or Phone view state decides which field turns red and which
 * message appears. LabeledTextFieldWithError draws each field and, when country params are given,
 * a country leading view plus the countries dropdown.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesDropdown
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesSelectorParams
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountryLeadingView
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.AssignTheme
import com.dranotix.tickets.R

/**
 * Entry point of the sheet: the caller owns sheetState and the viewState. The caller reacts to
 * onCancel, onConfirm and onChangeManualContactType. Text typed into the fields lives only inside
 * this composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NewContact(
    sheetState: SheetState,
    viewState: AssignSenderState.Step3.AssigneeSelection.SelectContact.Source,
    onChangeManualContactType: (type: Contact.Type) -> Unit,
    onCancel: () -> Unit,
    onConfirm: (contact: Contact) -> Unit,
    params: CountriesSelectorParams?
) {
    // createRefs yields several FocusRequesters that are destructured into three. remember keeps
    // the same instances across recompositions, so the focusRequester modifiers and the onNext
    // actions always refer to the same objects.
    val (firstNameFocusRequester, lastNameFocusRequester, valueFocusRequester) = remember { FocusRequester.createRefs() }

    val focusManager = LocalFocusManager.current

    val initialFN: String
    val initialLN: String
    val initialV: String
    // Only Mail and Phone sources carry a defaultContact. Any other Source gives null, so all
    // three fields start empty.
    val defaultContact = when (viewState) {
        is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail -> viewState.defaultContact
        is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone -> viewState.defaultContact
        else -> null
    }
    // Each null part of the default contact becomes an empty string. For example, a default
    // contact with a firstName but a null lastName starts with the last name field blank.
    val v = defaultContact?.info
    if (v != null) {
        initialV = v
    } else {
        initialV = ""
    }
    val fn = defaultContact?.firstName
    if (fn != null) {
        initialFN = fn
    } else {
        initialFN = ""
    }
    val ln = defaultContact?.lastName
    if (ln != null) {
        initialLN = ln
    } else {
        initialLN = ""
    }
    // remember has no keys, so the initial strings are read only on the first composition. A later
    // viewState with another defaultContact does not refill the fields. Typed text also survives
    // recompositions caused by a new error.
    val firstName = remember { mutableStateOf(initialFN) }
    val lastName = remember { mutableStateOf(initialLN) }
    val value = remember { mutableStateOf(initialV) }
    // Dismissing the sheet goes through onCancel, the same callback as the Cancel button, so the
    // caller handles both the same way.
    ModalBottomSheet(
        onDismissRequest = { onCancel() },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        // `this` is the sheet content's ColumnScope. It is passed so NewContactContent can build
        // its layout inside it.
        NewContactContent(
            this,
            viewState,
            firstNameFocusRequester,
            lastNameFocusRequester,
            valueFocusRequester,
            params,
            onChangeManualContactType,
            firstName,
            lastName,
            value,
            focusManager,
            onConfirm,
            onCancel
        )
    }
}

/**
 * Builds the form inside the sheet. Every value shown is read from the passed MutableStates. Every
 * edit writes back to them, so the states shared with NewContact are the single source of the
 * typed text.
 */
@Composable
private fun NewContactContent(
    scope: ColumnScope,
    viewState: AssignSenderState.Step3.AssigneeSelection.SelectContact.Source,
    firstNameFocusRequester: FocusRequester,
    lastNameFocusRequester: FocusRequester,
    valueFocusRequester: FocusRequester,
    params: CountriesSelectorParams?,
    onChangeManualContactType: (type: Contact.Type) -> Unit,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    value: MutableState<String>,
    focusManager: FocusManager,
    onConfirm: (contact: Contact) -> Unit,
    onCancel: () -> Unit
) {
    // Runs the whole body with the sheet's ColumnScope as receiver.
    with(scope) {
        // verticalScroll lets the lower fields and buttons be reached when the form is taller than
        // the space left. imePadding adds the keyboard's inset so the focused field is not hidden
        // behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A small 24 by 4 dp bar is drawn at the top of the sheet content.
            Box(
                modifier = Modifier
                    .size(24.dp, 4.dp)
                    .background(
                        Color(
                            AndroidColor.parseColor("#121212")
                        )
                    )
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.tickets_assign_new_contacts_recipient_details),
                color = Color(
                    AndroidColor.parseColor("#121212")
                ),
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The first name field is red only when a Mail or Phone state's error is
            // EMPTY_FIRST_NAME, and the message uses the same check. For example, a Phone state
            // with EMPTY_LAST_NAME leaves this field plain. Next moves focus to the last name
            // field.
            LabeledTextFieldWithError(
                stringResource(R.string.tickets_assign_new_contacts_first_name),
                firstName.value,
                onValueChange = { firstName.value = it },
                Modifier,
                stringResource(R.string.tickets_assign_new_contacts_enter_first_name),
                viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail
                        && viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME
                        || viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone
                        && viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME,
                if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                    if (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME) {
                        stringResource(R.string.tickets_assign_new_contact_error_empty_first_name)
                    } else null
                } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                    if (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME) {
                        stringResource(R.string.tickets_assign_new_contact_error_empty_first_name)
                    } else null
                } else null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { lastNameFocusRequester.requestFocus() }),
                firstNameFocusRequester,
                null
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Same pattern as the first name field, keyed on EMPTY_LAST_NAME. Its Next action
            // moves focus on to the value field, so the keyboard walks first name, last name, then
            // value.
            LabeledTextFieldWithError(
                stringResource(R.string.tickets_assign_new_contacts_last_name),
                lastName.value,
                onValueChange = { lastName.value = it },
                Modifier,
                stringResource(R.string.tickets_assign_new_contacts_enter_last_name),
                viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail
                        && viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME
                        || viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone
                        && viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME,
                if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                    if (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME) {
                        stringResource(R.string.tickets_assign_new_contact_error_empty_last_name)
                    } else null
                } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                    if (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME) {
                        stringResource(R.string.tickets_assign_new_contact_error_empty_last_name)
                    } else null
                } else null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { valueFocusRequester.requestFocus() }),
                lastNameFocusRequester,
                null
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The label and placeholder of the third field follow the source. Mail asks for an
            // email, Phone for a mobile number, and any other source shows "-".
            val labelValue = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                stringResource(R.string.tickets_assign_new_contacts_email)
            } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                stringResource(R.string.tickets_assign_new_contacts_mobile_number)
            } else {
                "-"
            }
            val placeholderValue = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                stringResource(R.string.tickets_assign_new_contacts_enter_email)
            } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                stringResource(R.string.tickets_assign_new_contacts_phone_placeholder)
            } else {
                "-"
            }
            // Each source maps only its own errors to a message. Mail shows the three email errors
            // and Phone shows the three phone errors. Everything else, including the empty-name
            // errors, gives null, so a Mail state with EMPTY_FIRST_NAME shows no message under
            // this field.
            val supportingTextValue = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                when (viewState.error) {
                    ContactValidator.ContactErrorType.MISSING_EMAIL -> stringResource(
                        R.string.tickets_assign_new_contact_error_missing_email
                    )

                    ContactValidator.ContactErrorType.INVALID_EMAIL -> stringResource(
                        R.string.tickets_assign_new_contact_error_invalid_email
                    )

                    ContactValidator.ContactErrorType.SAME_EMAIL -> stringResource(
                        R.string.tickets_assign_new_contact_error_same_email
                    )

                    else -> null
                }
            } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                when (viewState.error) {
                    ContactValidator.ContactErrorType.MISSING_RECIPIENT_PHONE -> stringResource(
                        R.string.tickets_assign_new_contact_error_missing_recipient_phone
                    )

                    ContactValidator.ContactErrorType.INVALID_PHONE -> stringResource(
                        R.string.tickets_assign_new_contact_error_invalid_phone
                    )

                    ContactValidator.ContactErrorType.SAME_PHONE -> stringResource(
                        R.string.tickets_assign_new_contact_error_same_phone
                    )

                    else -> null
                }
            } else {
                null
            }
            // Checks the same error sets as supportingTextValue, so the red border and the warning
            // message on the value field always appear together.
            val errorMatchValue = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                viewState.error in listOf(
                    ContactValidator.ContactErrorType.MISSING_EMAIL,
                    ContactValidator.ContactErrorType.INVALID_EMAIL,
                    ContactValidator.ContactErrorType.SAME_EMAIL,
                )
            } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                viewState.error in listOf(
                    ContactValidator.ContactErrorType.MISSING_RECIPIENT_PHONE,
                    ContactValidator.ContactErrorType.INVALID_PHONE,
                    ContactValidator.ContactErrorType.SAME_PHONE
                )
            } else {
                false
            }
            // The selected country's code is used as a string resource id. If params, the selected
            // option or its code is null, the prefix is "". For example, a code resolving to "+1"
            // with "5550100" typed gives info "+15550100"; with no params it gives "5550100".
            val doneCountryCode = params
                ?.selectedCountryOption
                ?.code
                ?.let { stringResource(it) }
                ?: ""
            // Only this field receives params, so the country leading view and the dropdown attach
            // to the value field. The two name fields pass null.
            LabeledTextFieldWithError(
                labelValue,
                value.value,
                onValueChange = { value.value = it },
                Modifier,
                placeholderValue,
                errorMatchValue,
                supportingTextValue,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                        // Phone sources get a phone keypad. Mail and any other source get an email
                        // keyboard.
                        KeyboardType.Phone
                    } else {
                        KeyboardType.Email
                    },
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        val contact = Contact(
                            firstName = firstName.value,
                            lastName = lastName.value,
                            info = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                                value.value
                            } else {
                                // Every source other than Mail gets the country code prefix here.
                                // Unlike the assign button, this path passes the contact to
                                // onConfirm even when it equals defaultContact.
                                doneCountryCode + value.value
                            },
                            type = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                                // The type follows the same Mail check as info, so any non-Mail
                                // source produces a PHONE contact.
                                Contact.Type.MAIL
                            } else {
                                Contact.Type.PHONE
                            }
                        )
                        onConfirm(contact)
                    }
                ),
                valueFocusRequester,
                params
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Builds the underlined switch link: a Mail state offers the mobile option, a Phone
            // state offers the email option, and other sources show "-".
            val useText = buildAnnotatedString {
                pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                val tetValue = when (viewState) {
                    is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail ->
                        stringResource(R.string.tickets_assign_new_contacts_use_mobile)
                    is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone ->
                        stringResource(R.string.tickets_assign_new_contacts_use_email)
                    else ->
                        "-"
                }
                append(tetValue)
                pop()
            }
            // Tapping clears only the value field, because an email and a phone number do not
            // share a format; the names are kept. The opposite type is then requested: Mail asks
            // for PHONE, and every other source asks for MAIL.
            Text(
                text = useText,
                modifier = Modifier.clickable(
                    onClick = {
                        value.value = ""
                        onChangeManualContactType(
                            if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                                Contact.Type.PHONE
                            } else {
                                Contact.Type.MAIL
                            }
                        )
                    }
                ),
                color = Color(
                    AndroidColor.parseColor("#014ddf")
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Cancel and Assign each take weight 1f, so they split the row's width equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = {
                        onCancel()
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(R.string.tickets_assign_new_contacts_cancel_btn)
                    )
                }
                // Phone numbers are prefixed with the selected country's code
                val countryCode = params
                    ?.selectedCountryOption
                    ?.code
                    ?.let { stringResource(it) }
                    ?: ""
                // Builds the same Contact as the Done action. For Mail and Phone, onConfirm runs
                // only when the contact differs from defaultContact by !=, so an equal contact
                // makes the tap do nothing. Any other source always confirms.
                Button(
                    onClick = {
                        val contact = Contact(
                            firstName = firstName.value,
                            lastName = lastName.value,
                            info = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                                value.value
                            } else {
                                countryCode + value.value
                            },
                            type = if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                                Contact.Type.MAIL
                            } else {
                                Contact.Type.PHONE
                            }
                        )
                        if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail) {
                            if (contact != viewState.defaultContact) {
                                onConfirm(contact)
                            }
                        } else if (viewState is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone) {
                            if (contact != viewState.defaultContact) {
                                onConfirm(contact)
                            }
                        } else {
                            onConfirm(contact)
                        }
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AssignTheme.colors.primaryContainer
                    )
                ) {
                    Text(
                        text = stringResource(R.string.tickets_assign_new_contacts_assign_btn)
                    )
                }
            }

            // Extra bottom space keeps the buttons clear of the sheet's lower edge.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Draws one labelled input: a caption above, an outlined text field, and an optional warning row
 * under it. When params is non-null, it also shows a country leading view inside the field and
 * composes the countries dropdown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LabeledTextFieldWithError(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
    isError: Boolean,
    supportingText: String?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    focusRequester: FocusRequester,
    params: CountriesSelectorParams? = null
) {
    // Red is used when isError is set. The color feeds both the extra border modifier and the
    // field's errorBorderColor, so both outlines match.
    val borderColor = if (isError) Color.Red else Color(
        AndroidColor.parseColor("#999999")
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption sits above the field as plain text, not as the OutlinedTextField label, so
        // it stays put while typing.
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = label,
            color = Color(
                AndroidColor.parseColor("#646464")
            )
        )

        // The focusRequester modifier lets the previous field's onNext action move focus into this
        // field.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .border(1.dp, borderColor, RoundedCornerShape(4.dp))
                .fillMaxWidth()
                .focusRequester(focusRequester),
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = RoundedCornerShape(4.dp),
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(
                focusedBorderColor = Color.Black,
                unfocusedBorderColor = Color(
                    AndroidColor.parseColor("#999999")
                ),
                errorBorderColor = borderColor
            ),
            leadingIcon = params?.let {
                {
                    // Tapping the leading view asks params to open the countries selector, passing
                    // the currently selected option.
                    CountryLeadingView(params.selectedCountryOption) {
                        params.onOpenCountriesSelector(params.selectedCountryOption)
                    }
                }
            },
            placeholder = {
                Text(
                    text = placeholder,
                    color = Color(
                        AndroidColor.parseColor("#646464")
                    )
                )
            }
        )
        // The warning row appears only when a message is given. With isError true and a null
        // message, only the border turns red.
        if (supportingText != null) {
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has an empty content description because the text next to it carries
                // the message.
                Image(
                    painter = painterResource(
                        id = R.drawable.warning
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = supportingText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // The dropdown is composed after the field's Column and only for the field that has params. It
    // is shown according to isCountriesSelectorOpened. Selecting an option and dismissing are both
    // forwarded to the params callbacks; this function keeps no selection state of its own.
    params?.let {
        CountriesDropdown(
            isOpened = params.isCountriesSelectorOpened,
            countryOptions = params.countryOptions,
            onSelectCountryOption = { countryOption ->
                params.onSelectorCountryOption(countryOption)
            },
            onDismiss = {
                params.onDismissCountrySelector()
            },
            selectedCountryOption = params.selectedCountryOption
        )
    }
}
