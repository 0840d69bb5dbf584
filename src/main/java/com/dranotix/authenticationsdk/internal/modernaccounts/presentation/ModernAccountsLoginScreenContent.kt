/*
 * Compose content of the Modern Accounts sign-in screen. ModernAccountsLoginScreenContent draws
 * whatever screenState the view model holds: the page in a web view, a custom tab launched as a
 * side effect, or the landing page shown before sign-in. The landing page's buttons call back into
 * the activity. The two helpers draw the quick-login card's body, with its Learn more link, and
 * the sign-in button label.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.R
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState
import com.dranotix.authenticationsdk.internal.sportxr.presentation.LegacyModernAccountsScreen
import com.dranotix.authenticationsdk.internal.ui.components.ComposeWebView

/**
 * The Modern Accounts sign-in: the quick-login (or plain) landing page, then the sign-in page in a
 * web view or a custom tab.
 */
@Composable
internal fun ModernAccountsLoginScreenContent(
    screen: ModernAccountsLoginScreen,
    clientName: String,
    modernAccounts: ModernAccounts,
) {
    // For CustomTabClient, a LaunchedEffect keyed on the state opens the tab once for each
    // distinct state rather than on every recomposition.
    when (val state = screen.viewModel.uiState.screenState) {
        is ModernAccountsUiState.ScreenState.WebView ->
            ComposeWebView(screen, state.url, screen.forceNewSession, screen.webViewClient)
        is ModernAccountsUiState.ScreenState.CustomTabClient ->
            LaunchedEffect(state) { screen.openCustomTab(state) }
        ModernAccountsUiState.ScreenState.PreScreen ->
            if (screen.quickLogin) {
                // The body message is shown only when a host configuration exists.
                QuickLoginScreen(
                    clientName = clientName,
                    showBodyMessage = modernAccounts.host != null,
                    landingPageNameAndVersion = stringResource(R.string.powered_by_ticketmaster),
                    onLearnMoreClick = { screen.openLearnMore(it) },
                    onClick = { screen.openLogin() }
                )
            } else {
                LegacyModernAccountsScreen { screen.openLogin() }
            }
        // With no screen state yet, nothing is drawn.
        null -> Unit
    }
}

/** Body of the quick-login card; the "Learn more" link opens its address. */
@Composable
fun QuickLoginBodyMessage(clientName: String, onLearnMoreClick: (String) -> Unit) {
    val text = bodyWithSpannableText(clientName)
    // A tap looks up the "Learn More" annotations at the tapped offset and passes the first one's
    // item, the address, to the callback; taps anywhere else do nothing.
    ClickableText(text = text, style = MaterialTheme.typography.body2) { offset ->
        text.getStringAnnotations("Learn More", offset, offset).firstOrNull()
            ?.let { onLearnMoreClick(it.item) }
    }
}

/** Label of the quick-login button: a progress indicator while the sign-in is loading. */
@Composable
fun SignInButtonLabel(isLoading: Boolean, clientName: String) {
    if (isLoading) {
        CircularProgressIndicator(color = Color.White)
    } else {
        Text(stringResource(R.string.sign_in_team_modern_accounts, clientName))
    }
}
