/*
 * Renders the login screen inside the SDK theme, whose colors come from the parent component's
 * sdkColors. The screen, client name and ModernAccounts instance pass straight through to
 * ModernAccountsLoginScreenContent. Content is composable, so it runs only inside a composition.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.compose.runtime.Composable
import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.internal.di.ModernAccountsComponent
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme

internal class ModernAccountsLoginScreenOnCreateContent(
    private val parentComponent: ModernAccountsComponent,
    private val screen: ModernAccountsLoginScreen,
    private val clientName: String,
    private val modernAccounts: ModernAccounts,
) {

    @Composable
    fun Content() {
        AuthenticationTheme(sdkColors = parentComponent.sdkColors) {
            ModernAccountsLoginScreenContent(
                screen,
                clientName,
                modernAccounts,
            )
        }
    }
}
