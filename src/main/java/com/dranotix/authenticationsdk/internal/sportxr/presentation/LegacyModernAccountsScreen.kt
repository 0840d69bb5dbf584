/*
 * Draws a full-screen grey panel with a rounded card that holds a centred sign-in message and a
 * sign-in button, and passes button taps to the caller's onClick. The button uses the theme's
 * colours unless isCustomColor is false. PreviewScreen renders the default case inside
 * AuthenticationTheme.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dranotix.authenticationsdk.R
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme
import com.dranotix.authenticationsdk.internal.ui.theme.Blue700
import com.dranotix.authenticationsdk.internal.ui.theme.Grey200

/**
 * Both parameters have defaults, so the screen can be called with no arguments, as PreviewScreen
 * does; a tap then does nothing.
 */
@Composable
fun LegacyModernAccountsScreen(isCustomColor: Boolean = true, onClick: () -> Unit = {}) {
    Surface {
        // The background is set before the padding, so the grey fills the whole screen and the
        // 32dp/48dp padding only insets the card from the edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Grey200)
                .padding(horizontal = 32.dp, vertical = 48.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Card(shape = RoundedCornerShape(8.dp)) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message and the button label come from string resources, so they follow
                    // the current locale.
                    Text(
                        text = stringResource(id = R.string.sign_in_host_modern_accounts),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1,
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // When isCustomColor is true the button keeps the theme's default colours;
                    // only false gives it a Blue700 background with white content.
                    val colors = if (isCustomColor) {
                        ButtonDefaults.buttonColors()
                    } else {
                        ButtonDefaults.buttonColors(
                            backgroundColor = Blue700,
                            contentColor = Color.White)
                    }
                    Button(
                        onClick = { onClick() },
                        colors = colors
                    ) {
                        Text(text = stringResource(id = R.string.sign_in))
                    }
                }
            }
        }
    }
}

/**
 * With no arguments this preview shows the theme-coloured button and a click that does nothing.
 */
@Preview
@Composable
fun PreviewScreen() {
    AuthenticationTheme {
        LegacyModernAccountsScreen()
    }
}
