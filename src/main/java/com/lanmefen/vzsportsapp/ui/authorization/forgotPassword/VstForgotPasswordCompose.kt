/*
 * Renders the forgot-password screen from a view model's state and sends user actions back to it.
 * ForgotPasswordContent reads viewModel.state and builds remembered callbacks that wrap events. It
 * passes both down through ScrollableContent to InputSection and BottomSection, which only read
 * the state and invoke callbacks. Email edits go out as InputChanged events. A reset request can
 * come from the keyboard's Done action or from the bottom button, and both routes end in the same
 * ResetPasswordClicked event. The file-level opt-in covers the BringIntoViewRequester API used by
 * the email field.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.lanmefen.vzsportsapp.ui.authorization.forgotPassword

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.shared.AuthLogoSection
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonRounded
import com.lanmefen.vzsportsapp.ui.shared.CustomTextField
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

@Composable
fun ForgotPasswordContent(viewModel: VstForgotPasswordViewModel) {

    val keyboardController = LocalSoftwareKeyboardController.current

    val state = viewModel.state
    // remember with no keys builds each lambda once, so child composables receive the same
    // instance across recompositions rather than a new one each time the state changes.
    val onBackClicked = remember { { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) } }
    val onInputChanged: (VstInputType.Email) -> Unit = remember {
        { input: VstInputType.Email -> viewModel.handleEvent(VstForgotPasswordEvent.InputChanged(input)) }
    }
    // Hides the keyboard after dispatching the event, so tapping the bottom button also closes it.
    // The Done path in InputSection hides the keyboard itself before calling this.
    val onResetPasswordClicked: () -> Unit = remember {
        {
            viewModel.handleEvent(VstForgotPasswordEvent.ResetPasswordClicked)
            keyboardController?.hide()
        }
    }

    // BoxWithLoading receives the whole state and the client primary color. drawBehind sits before
    // statusBarsPadding, so the background rectangle also covers the status-bar inset.
    BoxWithLoading(
        modifier = Modifier
            .drawBehind { drawRect(state.authScreenState.colorConfig.backgroundColor) }
            .statusBarsPadding(),
        state = state,
        color = state.authScreenState.colorConfig.clientPrimaryColor
    ) {
        ScrollableContent(
            state = state,
            onBackClicked = onBackClicked,
            onInputChanged = onInputChanged,
            onResetPasswordClicked = onResetPasswordClicked
        )
    }
}

@Composable
private fun ScrollableContent(
    state: VstForgotPasswordViewStateHolder,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType.Email) -> Unit,
    onResetPasswordClicked: () -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // weight(1f) gives this scrolling column all the height left after BottomSection is
        // measured. This keeps the reset button pinned at the bottom while the toolbar, logo and
        // input scroll above it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .drawBehind { drawRect(state.authScreenState.colorConfig.backgroundColor) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            ToolbarWithBack(
                toolbarConfig = state.authScreenState.colorConfig.createBaseToolbarConfig(),
                onBackClicked = onBackClicked
            )

            // The logo section takes the color config and the logo URL straight from the auth
            // screen state.
            AuthLogoSection(colorConfig = state.authScreenState.colorConfig, url = state.authScreenState.appLogoUrl)

            InputSection(state, onInputChanged, onResetPasswordClicked)
        }

        // Placed outside the scrolling column so the reset button cannot be scrolled out of view.
        BottomSection(
            modifier = Modifier,
            colorConfig = state.authScreenState.colorConfig,
            onResetPasswordClicked = onResetPasswordClicked
        )
    }
}

@Composable
private fun InputSection(
    state: VstForgotPasswordViewStateHolder,
    onInputChanged: (VstInputType.Email) -> Unit,
    onResetPasswordClicked: () -> Unit
) {

    // Kept across recompositions and attached to the email field below.
    val requester = remember { BringIntoViewRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The field starts from state.email. Each edit is wrapped as VstInputType.Email and passed
        // up, so the view model receives every change as an InputChanged event.
        CustomTextField(
            modifier = Modifier
                .bringIntoViewRequester(requester),
            colorConfig = state.authScreenState.colorConfig,
            initialValue = state.email,
            labelText = stringResource(id = R.string.vst_email_address),
            imeAction = ImeAction.Done,
            onChange = {
                onInputChanged(VstInputType.Email(it.text))
            },
            keyboardType = KeyboardType.Email,
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                onResetPasswordClicked()
            }),
        )

        // Explanatory text under the field, with a fixed 37.dp of vertical spacing and 13.sp text
        // in mainTextColor.
        Text(
            modifier = Modifier.padding(vertical = 37.dp),
            text = stringResource(id = R.string.vst_reset_password_info),
            textAlign = TextAlign.Center,
            style = fontMedium.copy(
                color = state.authScreenState.colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    onResetPasswordClicked: () -> Unit
) {
    // Modifier order decides what gets painted. imePadding comes before drawBehind, so the space
    // it adds above the keyboard stays unpainted. navigationBarsPadding comes after, so the
    // primaryColor rectangle extends under the navigation bar.
    Column(
        modifier = modifier
            .imePadding()
            .drawBehind { drawRect(colorConfig.primaryColor) }
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The click goes through baseClickable on the modifier rather than a button parameter. The
        // button draws mainTextColorInverted text on clientPrimaryColor.
        ButtonRounded(
            modifier = Modifier.fillMaxWidth().baseClickable(onResetPasswordClicked),
            text = stringResource(id = R.string.vst_reset_password),
            textColor = colorConfig.mainTextColorInverted,
            backgroundColor = colorConfig.clientPrimaryColor
        )
    }
}
