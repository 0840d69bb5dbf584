/*
 * Renders the login screen with Jetpack Compose. LoginCompose reads the view model's state holder,
 * builds remembered callbacks that turn user actions into VstLoginEvent or VstBaseEvent calls on
 * the view model, and passes state and callbacks down to private composables. ScrollableContent
 * stacks a scrolling area (toolbar, logo, email and password fields, forgot-password link) above a
 * bottom section with the sign-in button and create-account link. Children only read the holder;
 * every change goes back through the view model. The file-level opt-in covers the experimental
 * BringIntoViewRequester API.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.lanmefen.vzsportsapp.ui.authorization.login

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.shared.AuthLogoSection
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonRounded
import com.lanmefen.vzsportsapp.ui.shared.CustomTextField
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

import com.lanmefen.vzsportsframework.R

@Composable
fun LoginCompose(viewModel: VstLoginViewModel) {
    // This holder feeds every child below; the callbacks never read it, they only send events.
    val state = viewModel.getState()
    val controller = LocalSoftwareKeyboardController.current

    // Navigation
    val onBackClicked: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) } }

    // Actions
    val onInputChanged: (VstInputType) -> Unit =
        remember { { input: VstInputType -> viewModel.handleEvent(VstLoginEvent.InputChanged(input)) } }
    // The event is sent before the keyboard is hidden; controller is null when no keyboard
    // controller is available, hence the safe call.
    val onSignInClicked: () -> Unit =
        remember { { viewModel.handleEvent(VstLoginEvent.SingInClicked); controller?.hide() } }
    val onCreateAccountClicked: () -> Unit =
        remember { { viewModel.handleEvent(VstLoginEvent.CreateAccountClicked) } }
    val onForgotPasswordClicked: () -> Unit =
        remember { { viewModel.handleEvent(VstLoginEvent.ForgotPasswordClicked) } }

    // drawBehind comes before statusBarsPadding, so the background fills the status bar area too
    // while the content starts below it.
    val modifier = Modifier
        .drawBehind {
            drawRect(color = state.authScreenState.colorConfig.backgroundColor)
        }
        .statusBarsPadding()

    // BoxWithLoading wraps the whole screen and receives the full state plus the client primary
    // color.
    BoxWithLoading(
        modifier,
        state = state,
        color = state.authScreenState.colorConfig.clientPrimaryColor,
    ) {
        ScrollableContent(
            state,
            onBackClicked,
            onInputChanged,
            onSignInClicked,
            onCreateAccountClicked,
            onForgotPasswordClicked
        )
    }
}

@Composable
private fun ScrollableContent(
    holder: VstLoginViewStateHolder,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType) -> Unit,
    onSignInClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
    onForgotPasswordClicked: () -> Unit,
) {
    val colorConfig = holder.authScreenState.colorConfig

    // The inner column takes weight(1f), so it gets all the height the bottom section leaves and
    // scrolls within it, keeping the bottom section fixed at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .drawBehind {
                    drawRect(color = holder.authScreenState.colorConfig.backgroundColor)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The toolbar color is made transparent so the background drawn behind the scroll area
            // shows through.
            ToolbarWithBack(
                toolbarConfig = colorConfig.createBaseToolbarConfig().copy(toolbarColor = Color.Transparent),
                onBackClicked = onBackClicked,
            )

            AuthLogoSection(colorConfig = colorConfig, url = holder.authScreenState.appLogoUrl)

            InputSection(holder, onInputChanged, onSignInClicked)

            // Padding is applied before baseClickable, so the 28dp above and below the text lies
            // outside the clickable area.
            Text(
                text = stringResource(id = R.string.vst_forgot_password),
                modifier = Modifier
                    .padding(vertical = 28.dp)
                    .baseClickable(onForgotPasswordClicked),
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 13.sp),
            )
        }

        BottomSection(Modifier, colorConfig, onSignInClicked, onCreateAccountClicked)
    }
}

@Composable
private fun InputSection(
    holder: VstLoginViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    onSignInClicked: () -> Unit,
) {
    // One requester is attached to both text fields.
    val requester = remember { BringIntoViewRequester() }
    val controller = LocalSoftwareKeyboardController.current
    val colorConfig = holder.authScreenState.colorConfig

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Each edit is wrapped as VstInputType.Email and sent to the view model. The empty
        // KeyboardActions leaves the Next action to the default handling.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(requester),
            colorConfig = colorConfig,
            initialValue = holder.email,
            labelText = stringResource(id = R.string.vst_email_address),
            imeAction = ImeAction.Next,
            onChange = { onInputChanged(VstInputType.Email(it.text)) },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Email,
            backgroundColor = colorConfig.inputBackground,
        )

        // Pressing Done hides the keyboard and then runs the same sign-in callback as the button.
        // That callback hides the keyboard again, which has no further effect.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(requester),
            colorConfig = colorConfig,
            initialValue = holder.password,
            labelText = stringResource(id = R.string.vst_password),
            imeAction = ImeAction.Done,
            onChange = { onInputChanged(VstInputType.Password(it.text)) },
            keyboardActions = KeyboardActions(onDone = {
                controller?.hide()
                onSignInClicked()
            }),
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
            backgroundColor = colorConfig.inputBackground,
        )
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier,
    config: VstColorConfig,
    onSignInClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    // imePadding comes first, so the section is lifted above the keyboard. Because drawBehind
    // follows it, the primary color covers only the area above the keyboard. navigationBarsPadding
    // is applied inside the colored area, so the color extends behind the navigation bar.
    val columnModifier = modifier
        .imePadding()
        .drawBehind {
            drawRect(color = config.primaryColor)
        }
        .navigationBarsPadding()
        .padding(horizontal = 12.dp, vertical = 18.dp)

    Column(modifier = columnModifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The whole full-width button is clickable; its text uses the inverted text color on the
        // client primary color.
        ButtonRounded(
            Modifier
                .fillMaxWidth()
                .baseClickable(onSignInClicked),
            stringResource(id = R.string.vst_sign_in),
            config.mainTextColorInverted,
            config.clientPrimaryColor,
        )

        // The 5dp bottom padding lies outside the clickable area, while the 18dp top padding comes
        // after baseClickable and lies inside it, so the touch target reaches 18dp above the text.
        Text(
            text = stringResource(id = R.string.vst_create_an_account),
            modifier = Modifier
                .padding(bottom = 5.dp)
                .baseClickable(onCreateAccountClicked)
                .padding(top = 18.dp),
            style = fontMedium.copy(color = config.mainTextColor, fontSize = 13.sp),
        )
    }
}
