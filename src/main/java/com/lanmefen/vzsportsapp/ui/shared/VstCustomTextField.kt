/*
 * Renders a labelled one-line text input that is themed from a colour config, with an optional
 * show/hide toggle for password masking and a thin separator underneath. The field keeps its own
 * TextFieldValue, which is seeded from initialValue. Each edit passes through textFormatter before
 * it is stored and reported through onChange. Two remembered states are shared across
 * recompositions: selectionRange carries the cursor across resets of initialValue, and
 * passwordVisibility is flipped by the trailing icon and decides the masking.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * The colour parameters default from colorConfig, which itself defaults to
 * VstAppManager.colorConfigValue. Because Kotlin evaluates defaults in order, a caller-supplied
 * colorConfig also feeds backgroundColor and inputBackground unless those are passed explicitly.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig = VstAppManager.colorConfigValue,
    initialValue: String,
    labelText: String,
    readOnly: Boolean = false,
    imeAction: ImeAction,
    onChange: (TextFieldValue) -> Unit = {},
    keyboardActions: KeyboardActions,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    isPasswordField: Boolean = false,
    textFormatter: (TextFieldValue) -> TextFieldValue = { it },
    backgroundColor: Color = colorConfig.backgroundColor,
    inputBackground: Color = colorConfig.inputBackground,
) {
    // The last selection is kept so a new initial value starts with the same selection.
    val selectionRange = remember { mutableStateOf(TextRange.Zero) }
    // Keyed on initialValue, so edits survive recomposition until the caller passes a different
    // string, which rebuilds the value and discards them. TextFieldValue clamps the kept selection
    // to the new text; for example, a cursor at 8 over a new "abc" becomes 3.
    val textState = remember(initialValue) { mutableStateOf(TextFieldValue(initialValue, selectionRange.value)) }
    // Not keyed, so a password field starts masked and keeps its shown or hidden state when
    // initialValue changes.
    val passwordVisibility = remember { mutableStateOf(false) }

    // Every TextField container colour below is transparent, so this background is the visible
    // fill: backgroundColor when read-only, inputBackground when editable.
    Column(
        modifier = modifier.background(if (readOnly) backgroundColor else inputBackground)
    ) {
        // Selection handles use the primary colour, and the selected-text highlight uses the same
        // colour at 40% alpha.
        CompositionLocalProvider(
            LocalTextSelectionColors provides
                    TextSelectionColors(
                        handleColor = colorConfig.clientPrimaryColor,
                        backgroundColor = colorConfig.clientPrimaryColor.copy(0.4f),
                    )
        ) {
            // On each edit the formatter runs first, and its result is both stored and passed to
            // onChange. For example, an uppercasing formatter turns typed "ab" into "AB" on screen
            // and in the callback. selectionRange records the selection of the unformatted input,
            // not of the formatted one.
            TextField(
                value = textState.value,
                onValueChange = {
                    val transformedText = textFormatter(it)
                    textState.value = transformedText
                    selectionRange.value = it.selection
                    onChange(transformedText)
                },
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .fillMaxWidth(),
                readOnly = readOnly,
                textStyle = fontMedium.copy(color = colorConfig.mainTextColor),
                label = {
                    Text(
                        text = labelText,
                        modifier = Modifier.padding(top = 2.dp),
                        textAlign = TextAlign.Center
                    )
                },
                trailingIcon = {
                    if (isPasswordField) {
                        // Only password fields get this button; each tap flips passwordVisibility,
                        // which recomposes both the icon and the visual transformation.
                        IconButton(onClick = {
                            passwordVisibility.value = !passwordVisibility.value
                        }) {
                            // While the text is masked, the eye icon is shown; while it is
                            // revealed, the eye-off icon is shown. Coil loads the drawable
                            // resource id, and the icon is 15dp and tinted with the main text
                            // colour.
                            Icon(
                                painter = rememberAsyncImagePainter(if (!passwordVisibility.value) R.drawable.vst_ic_eye_visibility else R.drawable.vst_ic_eye_visibility_off),
                                contentDescription = null,
                                modifier = Modifier.size(15.dp),
                                tint = colorConfig.mainTextColor
                            )
                        }
                    }
                },
                visualTransformation = when {
                    // Non-password fields always use the caller's transformation unchanged.
                    !isPasswordField -> visualTransformation
                    // A revealed password uses the caller's transformation; a hidden one replaces
                    // it with '*' masking, so the two transformations are never combined.
                    passwordVisibility.value -> visualTransformation
                    else -> PasswordVisualTransformation(mask = '*')
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = capitalization,
                    keyboardType = keyboardType,
                    imeAction = imeAction,
                ),
                keyboardActions = keyboardActions,
                singleLine = false,
                maxLines = 1,
                shape = RectangleShape,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = colorConfig.mainTextColor,
                    unfocusedTextColor = colorConfig.mainTextColor,
                    disabledTextColor = colorConfig.mainTextColor,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    errorContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    cursorColor = colorConfig.clientPrimaryColor,
                    errorCursorColor = colorConfig.mainTextColor,
                    focusedLabelColor = colorConfig.mainTextColor,
                    unfocusedLabelColor = colorConfig.mainTextColor,
                    disabledLabelColor = colorConfig.mainTextColor,
                    errorLabelColor = colorConfig.mainTextColor,
                    focusedPlaceholderColor = colorConfig.mainTextColor,
                    unfocusedPlaceholderColor = colorConfig.mainTextColor,
                    disabledPlaceholderColor = colorConfig.mainTextColor,
                    errorPlaceholderColor = colorConfig.mainTextColor,
                )
            )
            // A 0.5dp full-width line is drawn under the input, filled with separatorColor through
            // its background modifier.
            HorizontalDivider(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(colorConfig.separatorColor))
        }
    }
}
