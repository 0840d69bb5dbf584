/*
 * UI state and Compose form of the team-account sign-in. FederatedLoginScreenOnCreateContent reads
 * screen.viewModel.uiState on each composition and keeps the typed e-mail and password in
 * remembered state. A button press passes them to FederatedLoginScreen.login. The view model's
 * next state then redraws the failure text and swaps the button label for a progress indicator
 * while loading.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Federated
import com.dranotix.authenticationsdk.R

/** States of the Federated sign-in screen. */
class FederatedLoginUiStates {
    /**
     * One snapshot of the form. loading disables the button, error shows the failure text, and
     * success together with data is what the activity returns to its caller.
     */
    data class LoginScreen(
        val loading: Boolean = false,
        val success: Boolean = false,
        val error: Boolean = false,
        val data: AccessTokenData? = null
    )
}

/**
 * The team account's sign-in form.
 */
@Composable
internal fun FederatedLoginScreenOnCreateContent(
    screen: FederatedLoginScreen,
    clientName: String,
    webTeamName: String,
    federatedConfiguration: Federated
) {
    val state = screen.viewModel.uiState
    // remember keeps the typed values across recompositions but not across activity recreation, so
    // a rotation clears both fields.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Surface {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(stringResource(R.string.sign_in_team_modern_accounts, clientName), style = MaterialTheme.typography.h6)
            OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text("E-mail") })
            OutlinedTextField(
                value = password, onValueChange = { password = it }, label = { Text("Password") },
                visualTransformation = PasswordVisualTransformation()
            )
            if (state.error) Text("Sign-in failed", color = MaterialTheme.colors.error)
            // The button is disabled while loading, so a second tap cannot start another sign-in
            // before the first one settles.
            Button(onClick = { screen.login(email, password) }, enabled = !state.loading) {
                if (state.loading) CircularProgressIndicator() else Text(stringResource(R.string.sign_in))
            }
        }
    }
}
