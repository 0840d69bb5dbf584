/*
 * Builds the authorization landing screen: a full-screen background image inside a loading
 * wrapper, a transparent back toolbar, and a centered column with the logo, optional sign-in
 * buttons, agreement text with tappable links, and a sponsor image. AuthorizationLandingContent
 * reads the view state and creates the callbacks once, then passes plain values and lambdas down
 * through Content and CenterContent. Every user action leaves the screen through those lambdas as
 * an event sent to the view model. Which sign-in buttons appear depends only on the useTmLogin and
 * useVzLogin flags in the view state.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonRect
import com.lanmefen.vzsportsapp.ui.shared.ButtonSignInTm
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fonts
import com.lanmefen.vzsportsframework.R

@Composable
fun AuthorizationLandingContent(viewModel: VstAuthorizationLandingViewModel) {
    val viewState = viewModel.viewStateHolder
    // These lambdas are remembered without keys, so children get the same instances on every
    // recomposition; they capture the viewModel seen at first composition.
    val openLink: (url: String) -> Unit = remember {
        { url -> viewModel.handleEvent(VstAuthorizationLandingEvent.LinkOpenRequest(url)) }
    }
    val tmClicked: () -> Unit = remember { { viewModel.handleEvent(VstAuthorizationLandingEvent.TmLoginClicked) } }
    val vzClicked: () -> Unit = remember { { viewModel.handleEvent(VstAuthorizationLandingEvent.VzLoginClicked) } }
    // Back is routed through handleBaseEvent with a shared base event, unlike the screen-specific
    // events above.
    val backClicked: () -> Unit = remember { { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) } }

    BoxWithLoading(state = viewState) {
        // Drawn first inside the box so Content sits on top; Crop fills the screen keeping the
        // image's proportions and cuts off the overflow.
        Image(
            painter = rememberAsyncImagePainter(VstConfigurator.resourceConfig.authBackgroundRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Content(
            viewState.authScreenState,
            viewState.useTmLogin,
            viewState.useVzLogin,
            openLink,
            tmClicked,
            vzClicked,
            backClicked
        )
    }
}

@Composable
private fun Content(
    state: VstAuthScreenState,
    useTmLogin: Boolean,
    useVzLogin: Boolean,
    openLink: (url: String) -> Unit,
    tmClicked: () -> Unit,
    vzClicked: () -> Unit,
    backClicked: () -> Unit
) {
    // statusBarsPadding keeps the toolbar clear of the status bar while the background image
    // behind still reaches the top edge.
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // copy keeps every other setting from the color config and overrides only the color, so
        // the background image shows through.
        ToolbarWithBack(
            Modifier,
            // Set transparent toolbar background
            state.colorConfig.createBaseToolbarConfig().copy(toolbarColor = Color.Transparent),
            backClicked
        )

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The Box centers the padded bounds, so the 100dp bottom padding lifts the visible
            // content 50dp above center; on a 400dp-wide screen the column is 300dp wide.
            CenterContent(
                Modifier
                    .padding(bottom = 100.dp)
                    .fillMaxWidth(.75f),
                useTmLogin,
                useVzLogin,
                state,
                openLink,
                tmClicked,
                vzClicked
            )
        }
    }
}

@Composable
private fun CenterContent(
    modifier: Modifier,
    useTmLogin: Boolean,
    useVzLogin: Boolean,
    state: VstAuthScreenState,
    openLink: (url: String) -> Unit,
    tmClicked: () -> Unit,
    vzClicked: () -> Unit
) {
    Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
        // The logo is a square 65% of the column width (195dp for a 300dp column), sized from
        // width first because matchHeightConstraintsFirst is true.
        Image(
            painter = rememberAsyncImagePainter(model = VstAppManager.authScreenConfig.appLogoUrl),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 17.dp)
                .fillMaxWidth(.65f)
                .aspectRatio(1f, true),
            contentScale = ContentScale.Fit
        )
        // Both flags can be true, giving two buttons with the TM one first; with neither, only the
        // logo, agreement text and sponsor image remain.
        if (useTmLogin) {
            ButtonSignInTm(Modifier.padding(top = 17.dp).baseClickable(tmClicked))
        }
        if (useVzLogin) {
            ButtonRect(
                Modifier.padding(top = 17.dp).fillMaxWidth().height(40.dp).baseClickable(vzClicked),
                stringResource(R.string.vst_sign_in_sign_out),
                remember {
                    // Computed once for this composition: a configured button text color,
                    // converted with Color, overrides the theme's main text color.
                    VstConfigurator.resourceConfig.vzLoginButtonTextColor?.let { Color(it) } ?: state.colorConfig.mainTextColor
                },
                remember { state.colorConfig.clientPrimaryColor }
            )
        }

        AgreementText(Modifier.padding(top = 20.dp), state.colorConfig, openLink)

        Image(
            painter = rememberAsyncImagePainter(model = state.sponsorUrlState),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 55.dp)
                .width(108.dp)
                .aspectRatio(remember { 1.4848485f }),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun AgreementText(modifier: Modifier, colorConfig: VstColorConfig, openLink: (url: String) -> Unit) {
    // Link ranges are found with indexOf, so the phrases must appear in the text exactly; "Terms"
    // starts at 31 and ends at 47, "Privacy" spans 52 to 66, the text's full length.
    val text = "By signing up you agree to our\nTerms of Service and Privacy Policy"
    val termsStartIdx = text.indexOf("Terms")
    val termsEndIdx = termsStartIdx + "Terms of Service".length
    val privacyStartIdx = text.indexOf("Privacy")
    val privacyEndIdx = privacyStartIdx + "Privacy Policy".length
    val annotatedString = buildAnnotatedString {
        append(text)

        // Style and annotation use the same start and end (end exclusive), so the underlined span
        // is exactly the tap target.
        addStyle(
            SpanStyle(
                color = remember {
                    VstConfigurator.resourceConfig.authorizationLandingTextColor?.let { Color(it) } ?: colorConfig.mainTextColor
                },
                textDecoration = TextDecoration.Underline
            ),
            termsStartIdx, termsEndIdx
        )
        // The tag must match the one queried in onClick, or taps on this phrase find nothing.
        addStringAnnotation(
            tag = "URI",
            annotation = remember { VstAppManager.termsOfServicesLink },
            start = termsStartIdx, end = termsEndIdx
        )

        addStyle(
            SpanStyle(
                color = remember {
                    // Same fallback as the base text style, so the links differ from the
                    // surrounding text only by the underline.
                    VstConfigurator.resourceConfig.authorizationLandingTextColor?.let { Color(it) } ?: colorConfig.mainTextColor
                },
                textDecoration = TextDecoration.Underline
            ),
            privacyStartIdx, privacyEndIdx
        )
        addStringAnnotation(
            tag = "URI",
            annotation = remember { VstAppManager.privacyPolicyLink },
            start = privacyStartIdx, end = privacyEndIdx
        )
    }
    // onClick asks for URI annotations covering the tapped character; offset 40 falls in the Terms
    // range and opens that link, while offset 10 (inside "signing") matches none and does nothing.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = remember {
                // Computed once, with the configured landing text color taking precedence over the
                // theme's main text color.
                VstConfigurator.resourceConfig.authorizationLandingTextColor?.let { Color(it) } ?: colorConfig.mainTextColor
            },
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            fontFamily = fonts,
            lineHeight = 17.5.sp
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations("URI", offset, offset).firstOrNull()?.let { openLink(it.item) }
        }
    )
}
