/*
 * Composable wrapper that applies the SDK theme, using colors taken from the parent
 * FederatedComponent. It renders the federated login content with the screen, client name, web
 * team name and configuration captured at construction.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.compose.runtime.Composable

import com.dranotix.authenticationsdk.Federated
import com.dranotix.authenticationsdk.internal.di.FederatedComponent
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme

internal class FederatedLoginScreenOnCreate1(
                                             private val parentComponent: FederatedComponent, private val screen: FederatedLoginScreen,
                                             private val clientName: String, private val webTeamName: String,
                                             private val federatedConfiguration: Federated,
                                             ) {
    @Composable
    operator fun invoke() {
        AuthenticationTheme(
            sdkColors = parentComponent.sdkColors
        ) {
            FederatedLoginScreenOnCreateContent(
                screen = screen,
                clientName = clientName,
                webTeamName = webTeamName,
                federatedConfiguration = federatedConfiguration
            )
        }
    }
}
