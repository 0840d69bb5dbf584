/*
 * Packages a SportXRLoginScreen's web-view content as a callable composable, wrapped in the SDK
 * theme. The parent component supplies the colours, and the URL data and SportXR configuration are
 * passed straight through.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import androidx.compose.runtime.Composable

import com.dranotix.authenticationsdk.SportXR
import com.dranotix.authenticationsdk.internal.di.SportXRComponent
import com.dranotix.authenticationsdk.internal.sportxr.domain.SportXRUrlBuilder
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme

internal class SportXRLoginScreenOnCreate1(private val parentComponent: SportXRComponent, private val screen: SportXRLoginScreen, private val data: SportXRUrlBuilder.Data, private val sportXRConfiguration: SportXR) {
    @Composable
    operator fun invoke() {
        // The theme wraps WebViewContent so the content uses the component's sdkColors.
        AuthenticationTheme(parentComponent.sdkColors) {
            screen.WebViewContent(data, sportXRConfiguration)
        }
    }
}
