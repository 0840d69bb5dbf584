/*
 * Builds a profile-editing screen in Compose: a toolbar, a scrollable column of text fields and a
 * footer save button, all drawn over the view model's background color. Data flows one way. Each
 * editable field wraps its text in a VstInputType and sends it to the view model as an
 * InputChanged action, and back and save taps send their own actions. Initial field values, colors
 * and the toolbar config come from the view model's state holder. The birthdate field runs short
 * input through formatDate, which inserts a slash and clamps the day and, in one case, the month.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.lanmefen.vzsportsapp.ui.myInfo

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import com.lanmefen.vzsportsapp.ui.shared.ButtonRounded
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.CustomTextField
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsframework.R

@Composable
fun MyInfoScreen(viewModel: VstMyInfoViewModel) {

    val viewModelStateHolder = viewModel.viewModelStateHolder

    // remember has no keys, so the lambda is built once and the same instance is passed on every
    // recomposition. It keeps the viewModel captured in the first composition.
    val onBackClicked: () -> Unit = remember { { viewModel.handleAction(VstMyInfoAction.BackButtonClicked) } }

    val onSaveClick: () -> Unit = remember { { viewModel.handleAction(VstMyInfoAction.SaveButtonClicked) } }

    val onInputChanged: (VstInputType) -> Unit = remember {
        { input: VstInputType -> viewModel.handleAction(VstMyInfoAction.InputChanged(input)) }
    }

    BoxWithLoading(
        modifier = Modifier
            .drawBehind {
                // The color is read inside the draw block, so it is looked up each time the
                // background is drawn rather than at composition.
                drawRect(viewModel.viewModelStateHolder.colorConfig.backgroundColor)
            }
            .statusBarsPadding(),
        state = viewModelStateHolder
    ) {

        Column(
            modifier = Modifier.imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Collecting the flow makes the toolbar recompose whenever it emits. copy replaces
            // only toolbarColor, so the screen background shows through while every other setting
            // comes from the flow's current value.
            ToolbarWithBack(
                toolbarConfig = viewModelStateHolder.toolbarConfigFlow.collectAsState().value.copy(
                    toolbarColor = Color.Transparent
                ),
                onBackClicked = onBackClicked
            )

            // scrollable input fields take the remaining height
            ScrollSection(
                modifier = Modifier.weight(weight = 1f),
                state = viewModelStateHolder,
                onInputChanged = onInputChanged,
                onSaveClick = onSaveClick
            )

            //elements at the bottom, save button
            Footer(colorConfig = viewModelStateHolder.colorConfig, onSaveClick = onSaveClick)

        }

    }
}

@Composable
fun ScrollSection(
    modifier: Modifier,
    state: VstMyInfoViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    onSaveClick: () -> Unit
) {

    // The caller's modifier carries the weight, so this column scrolls within whatever height the
    // toolbar and footer leave.
    Column(
        modifier = modifier.verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // One requester is attached to the first four fields. The email field uses a bare Modifier
        // and does not share it.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }

        // This holds the software keyboard controller, which can be null, so the hide call below
        // goes through a safe call.
        val focusManager = LocalSoftwareKeyboardController.current

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            initialValue = state.firstName,
            labelText = stringResource(id = R.string.vst_first_name),
            imeAction = ImeAction.Next,
            onChange = { value ->
                onInputChanged(VstInputType.FirstName(value.text))
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words
        )

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            initialValue = state.lastName,
            labelText = stringResource(id = R.string.vst_last_name),
            imeAction = ImeAction.Next,
            onChange = { value ->
                onInputChanged(VstInputType.LastName(value.text))
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words
        )

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            initialValue = state.zip,
            labelText = stringResource(id = R.string.vst_zip_code),
            imeAction = ImeAction.Done,
            onChange = { value ->
                onInputChanged(VstInputType.Postcode(value.text))
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Number,
            capitalization = KeyboardCapitalization.Words
        )

        // Pressing Done here saves first and then hides the keyboard. The zip field's Done has no
        // handler.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            initialValue = state.birthDate,
            labelText = stringResource(id = R.string.vst_birthdate),
            imeAction = ImeAction.Done,
            onChange = { value ->
                onInputChanged(VstInputType.Birthdate(value.text))
            },
            keyboardActions = KeyboardActions(onDone = {
                onSaveClick()
                focusManager?.hide()
            }),
            keyboardType = KeyboardType.Number,
            capitalization = KeyboardCapitalization.Words,
            textFormatter = { textFieldValue ->
                // short input is reformatted as MM/DD with the cursor placed at the end
                var shouldReformat = true
                if (textFieldValue.text.length >= 7) {
                    // Text of seven or more characters passes through as typed. For example
                    // "12/25" (five characters) is reformatted, while "12/25/1" is left alone.
                    shouldReformat = false
                }

                if (shouldReformat) {
                    val formatted = formatDate(textFieldValue.text)
                    // The selection is moved to the end because the formatted text can be longer
                    // or shorter than what was typed. An inserted slash would otherwise leave the
                    // cursor mid-text.
                    textFieldValue.copy(
                        text = formatted,
                        selection = TextRange(formatted.length)
                    )
                } else {
                    textFieldValue
                }
            }
        )

        // The field is read-only and has no onChange, so the email shows the state value and never
        // sends an InputChanged action.
        CustomTextField(
            modifier = Modifier,
            initialValue = state.email,
            labelText = stringResource(id = R.string.vst_email_address),
            readOnly = true,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Email,
            capitalization = KeyboardCapitalization.None
        )

    }

}

@Composable
fun Footer(colorConfig: VstColorConfig, onSaveClick: () -> Unit) {

    Column(
        modifier = Modifier
            .imePadding() // keeps the footer above the keyboard
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            }
            .navigationBarsPadding()
            .padding(
                horizontal = 12.dp,
                vertical = 10.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The save action is attached through baseClickable on the button's modifier rather than
        // passed as an onClick parameter.
        ButtonRounded(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable(
                    action = onSaveClick
                ),
            text = stringResource(id = R.string.vst_save)
        )

    }

}

/**
 * Turns raw digits into month/day text, keeping at most four digits and capping the day at 31. It
 * returns empty input unchanged.
 */
private fun formatDate(textFieldValue: String): String {
    var formatted = textFieldValue
    if(formatted != ""){
        if(!TextUtils.isEmpty(formatted)) {
            // Existing slashes are stripped first, so text that was already formatted is
            // reformatted from digits alone.
            formatted = formatted.replace("/".toRegex(), "")
            // Up to two leading digits become the month and up to two more become the day, and
            // anything after that is dropped. For example "1225" becomes "12/25", "122599" also
            // becomes "12/25", and "1" becomes "1/".
            formatted = formatted.replace("^(\\d{0,2})(\\d{0,2}).*$".toRegex(), "$1/$2")
            // Trailing slashes are removed, so a lone month such as "1/" goes back to "1" and the
            // user can keep typing.
            formatted = formatted.replace("/*$".toRegex(), "")

            var month = 1
            // If the text has no slash the replace leaves it whole, so "5" parses as month 5. An
            // empty or non-numeric result throws, and the month keeps its default of 1.
            try { month = Integer.parseInt(formatted.replace("^(\\d*)/.*$".toRegex(), "$1")) } catch (_: Exception){}
            var date = 1
            try {
                if(formatted.matches("^\\d*/(\\d*)$".toRegex())) {
                    date = Integer.parseInt(formatted.replace("^\\d*/(\\d*)$".toRegex(), "$1"))
                    // A day over 31 is replaced with 31 and the month is zero-padded. For example
                    // "1245" gives "12/45", and that becomes "12/31".
                    if(date > 31){
                        formatted = String.format("%02d", month) + "/31"
                    }
                }
            }catch (_: Exception){}

            // This checks the original input, not the formatted text, and applies only to exactly
            // three digits with no slash. For example "135" gives "13/5", and month 13 becomes
            // "12/5". The day is appended without padding.
            if (textFieldValue.matches("^\\d{3}\$".toRegex())) {
                if (month > 12) {
                    month = 12
                    formatted = String.format("%02d", month) + "/" + date
                }
            }
        }
    }
    // Empty input skips both branches and comes back as it was.
    return formatted
}
