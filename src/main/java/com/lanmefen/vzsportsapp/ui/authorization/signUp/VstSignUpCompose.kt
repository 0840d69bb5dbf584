/*
 * Renders a sign-up form from a view model's state and sends user input back to it as events.
 * SignUpContent wraps the view model's event calls in remembered lambdas and passes them down to
 * ScrollableContent. That splits the screen into a scrolling area, holding a toolbar and six text
 * fields, and a bottom bar with the create-account button. Each field edit goes up as a
 * VstInputType inside InputChanged. The create-account event comes from either the button or the
 * Done key on the last field. All colors come from state.authScreenState.colorConfig.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.lanmefen.vzsportsapp.ui.authorization.signUp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonRounded
import com.lanmefen.vzsportsapp.ui.shared.CustomTextField
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsframework.R

@Composable
fun SignUpContent(viewModel: VstSignUpViewModel) {
    val state = viewModel.state
    val controller = LocalSoftwareKeyboardController.current

    // remember has no keys, so this lambda is built once and kept across recompositions, and
    // children get the same reference each time; it keeps the viewModel captured on first
    // composition.
    val backClicked = remember {
        {
            viewModel.handleBaseEvent(VstBaseEvent.BackClicked)
        }
    }

    // Wraps each typed value, already tagged by field type, in one InputChanged event, so the view
    // model tells fields apart by the VstInputType subclass.
    val inputChanged: (VstInputType) -> Unit = remember { { viewModel.handleEvent(VstSignUpEvent.InputChanged(it)) } }

    // Sends the event first and then hides the keyboard; like the lambdas above, it keeps the
    // controller captured on first composition.
    val createAccountClicked: () -> Unit = remember {
        {
            viewModel.handleEvent(VstSignUpEvent.OnCreateAccountClicked)
            controller?.hide()
        }
    }

    // drawBehind comes before statusBarsPadding, so the background color also fills the status bar
    // area while the content sits below it.
    BoxWithLoading(
        modifier = Modifier
            .drawBehind {
                drawRect(
                    color = state.authScreenState.colorConfig.backgroundColor,
                )
            }
            .statusBarsPadding(),
        state = state,
        color = state.authScreenState.colorConfig.clientPrimaryColor,
    ) {
        ScrollableContent(
            holder = state,
            onBackClicked = backClicked,
            onInputChanged = inputChanged,
            onCreateAccountClicked = createAccountClicked,
        )
    }
}

@Composable
private fun ScrollableContent(
    holder: VstSignUpViewStateHolder,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType) -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives this scrolling column only the height left after BottomSection is
        // measured, so the button stays pinned at the bottom and only the form scrolls.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ToolbarWithBack(
                toolbarConfig = holder.authScreenState.colorConfig.createBaseToolbarConfig(),
                onBackClicked = onBackClicked,
            )
            InputSection(
                holder = holder,
                onInputChanged = onInputChanged,
                onCreateAccountClicked = onCreateAccountClicked,
            )
        }
        // Placed outside the scrolling column, so the create-account button stays on screen
        // however long the form is.
        BottomSection(
            modifier = Modifier,
            config = holder.authScreenState.colorConfig,
            onCreateAccountClicked = onCreateAccountClicked,
        )
    }
}

@Composable
private fun InputSection(
    holder: VstSignUpViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    // One requester is made per composition and attached to all six fields.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    val controller = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each field shows the matching value from the holder and reports every edit as it.text
        // wrapped in its own VstInputType. The empty KeyboardActions gives Next no custom handler.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.firstName,
            labelText = stringResource(id = R.string.vst_first_name_req),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.FirstName(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Sentences,
        )
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.lastName,
            labelText = stringResource(id = R.string.vst_last_name_req),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.LastName(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Sentences,
        )
        // No capitalization argument is passed here, so CustomTextField's default applies; the
        // text is sent as VstInputType.Postcode.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.zipCode,
            labelText = stringResource(id = R.string.vst_zip_code),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.Postcode(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
        )
        // KeyboardType.Email only changes the keyboard layout; nothing in this composable checks
        // the address format.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.email,
            labelText = stringResource(id = R.string.vst_email_address_req),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.Email(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Email,
        )
        // isPasswordField and KeyboardType.Password both apply; the value still goes up as plain
        // text in VstInputType.Password.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.password,
            labelText = stringResource(id = R.string.vst_password_req),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.Password(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
        )
        // "Done" on the last field hides the keyboard and submits the form
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.rePassword,
            labelText = stringResource(id = R.string.vst_re_enter_password_req),
            imeAction = ImeAction.Done,
            onChange = { onInputChanged(VstInputType.RePassword(it.text)) },
            keyboardActions = KeyboardActions(
                onDone = {
                    controller?.hide()
                    onCreateAccountClicked()
                }
            ),
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
        )
    }
}

/**
 * Modifier order matters. imePadding is outermost, so the bar rises above the keyboard. drawBehind
 * comes next, so the keyboard inset stays unpainted while the navigation bar inset added after it
 * is filled with primaryColor. The 12/10 dp padding is innermost. When the keyboard is open,
 * imePadding usually consumes the navigation bar inset, so navigationBarsPadding then adds little
 * or nothing.
 */
@Composable
private fun BottomSection(
    modifier: Modifier,
    config: VstColorConfig,
    onCreateAccountClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .imePadding()
            .drawBehind {
                drawRect(
                    color = config.primaryColor,
                )
            }
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The click comes through baseClickable on the modifier and calls the same callback as
        // Done on the last field, which sends OnCreateAccountClicked and hides the keyboard.
        ButtonRounded(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable(onCreateAccountClicked),
            text = stringResource(id = R.string.vst_create_account),
            textColor = config.mainTextColorInverted,
            backgroundColor = config.clientPrimaryColor,
        )
    }
}
