/*
 * Builds the full-screen quick sign-in page in Compose and the styled body text shown on it.
 * `QuickLoginScreen` stacks a dimmed background image and dark overlay under a scrolling column.
 * That column holds a title block, an optional bordered card with the body message, a footer with
 * version lines, and the sign-in button. The caller supplies all state and callbacks: `onClick`
 * goes straight to the button and `onLearnMoreClick` is handed to `QuickLoginBodyMessage`.
 * `bodyWithSpannableText` concatenates six string resources into one `AnnotatedString`, attaching
 * a URL annotation to the link span.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dranotix.authenticationsdk.R
import com.dranotix.authenticationsdk.internal.ui.theme.AuthenticationTheme

/**
 * Stateless screen: whether the card appears, the loading flag and the landing-page line all come
 * from parameters, so the caller must re-run it with new values to change what is shown.
 */
@Composable
@Suppress("LongMethod")
fun QuickLoginScreen(
    clientName: String,
    showBodyMessage: Boolean = true,
    isLoading: Boolean = false,
    landingPageNameAndVersion: String,
    onLearnMoreClick: (String) -> Unit,
    onClick: () -> Unit
) {
    Surface(
        color = MaterialTheme.colors.primaryVariant,
    ) {
        // Children of this `Box` are drawn in order, so the image sits at the bottom, the overlay
        // above it and the content column on top.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Background Image
            Image(
                painter = painterResource(id = R.drawable.quick_login_background),
                contentScale = ContentScale.Crop,
                contentDescription = "Background image",
                modifier = Modifier
                    .matchParentSize(),
                alpha = 0.25f
            )

            // Semi-transparent dark overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x80000000))
            )

            // The column scrolls, so on short screens or with large fonts the content scrolls
            // instead of being clipped.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(
                        rememberScrollState()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(48.dp))

                // Only the title block is centred and padded here; the outer column aligns to the
                // start, so later siblings set their own padding or alignment.
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title
                    Text(
                        text = stringResource(R.string.sign_in),
                        style = MaterialTheme.typography.h5.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold
                        ),
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Subtitle
                    Text(
                        text = stringResource(R.string.sign_in_team_modern_accounts, clientName),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(
                            color = Color.White,
                            fontSize = 17.sp
                        )
                    )
                }
                // This gap stays even when `showBodyMessage` is false, so hiding the card still
                // leaves the 32 dp space below the subtitle.
                Spacer(modifier = Modifier.height(32.dp))
                // Body message
                if (showBodyMessage) {
                    val primary = MaterialTheme.colors.primary;
                    // The border falls back to a fixed grey only when `primary` exactly equals one
                    // of these two colors; a primary differing by a single channel value keeps a
                    // primary-colored border.
                    val borderColor = if ((primary == Color(0xFF000000)) || (primary == Color(0xFF1F262D))) Color(0xFF404040) else MaterialTheme.colors.primary;
                    // `Color(0)` is fully transparent black, so lerping 85% toward it yields a
                    // mostly see-through tint of primary. For example, an opaque primary gives
                    // alpha 1 + (0 − 1) × 0.85 = 0.15, letting the overlay show through the card.
                    Card(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = lerp(MaterialTheme.colors.primary, Color(0), 0.85f),
                        border = BorderStroke(1.dp, borderColor)
                    ) {
                        // `onLearnMoreClick` is passed through unchanged; this screen never calls
                        // it itself.
                        QuickLoginBodyMessage(
                            clientName = clientName,
                            onLearnMoreClick = onLearnMoreClick
                        )
                    }
                }

                Spacer(modifier = Modifier.weight(1f))
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Powered by TM icon
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.powered_by_ticketmaster),
                            color = Color.White,
                            fontSize = 16.sp
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_tm_logo),
                            colorFilter = ColorFilter.tint(Color.White),
                            contentDescription = "TM icon"
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // The version shown is the literal passed to the `version_x` format string,
                    // not a value read from the build.
                    Text(
                        text = stringResource(R.string.version_x, "3.10.2"),
                        color = Color.White,
                        fontSize = 14.sp,
                        modifier = Modifier.alpha(0.65f)
                    )
                    // An empty string hides this line entirely instead of leaving a blank text
                    // row.
                    if (landingPageNameAndVersion.isNotEmpty()) {
                        Text(
                            text = landingPageNameAndVersion,
                            color = Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier.alpha(0.65f)
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // Sign in button
                    Button(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minWidth = 56.dp),
                        onClick = onClick
                    ) {
                        // Both `isLoading` and `clientName` go to the label only; the button's
                        // `onClick` stays wired whatever `isLoading` is.
                        SignInButtonLabel(isLoading, clientName)
                    }
                    Spacer(modifier = Modifier.height(36.dp))
                }
            }
        }
    }
}

/**
 * Composable because each `stringResource` call reads the current configuration; calling it from
 * non-composable code would fail to compile.
 */
@Composable
fun bodyWithSpannableText(clientName: String): AnnotatedString {
    // Pieces are appended in order text_1 through text_6, with formatted pieces 1, 3 and 5 each
    // receiving `clientName`. Resource order and placeholders must stay matched to this sequence.
    return buildAnnotatedString {
        append(stringResource(R.string.quick_login_body_text_1, clientName))
        // The annotation tagged "Learn More" carries the URL and covers only the text appended
        // before the `pop()`. A click handler can find the tag at a character offset and read the
        // URL from it.
        pushStringAnnotation(
            "Learn More",
            annotation = stringResource(R.string.quick_login_body_url)
        )
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.quick_login_body_text_2))
        }
        // Closing the annotation here keeps text_3 onward outside the clickable URL range;
        // removing it would stretch the link to the end of the string.
        pop()
        // Text_3 and text_5 are bold without underline, setting the client-specific phrases apart
        // from the underlined link text.
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.quick_login_body_text_3, clientName))
        }
        append(stringResource(R.string.quick_login_body_text_4))
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.quick_login_body_text_5, clientName))
        }
        append(stringResource(R.string.quick_login_body_text_6))
    }
}

/**
 * Preview only; the theme wrapper supplies the `MaterialTheme` colors and typography the screen
 * reads.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewQuickLoginScreen() {
    AuthenticationTheme {
        // A non-empty string is passed for `landingPageNameAndVersion` so the optional footer line
        // is rendered, while the defaults show the body card in its non-loading state.
        QuickLoginScreen(
            clientName = "Sharks",
            landingPageNameAndVersion = stringResource(R.string.powered_by_ticketmaster),
            onLearnMoreClick = {},
            onClick = {},
        )
    }
}
