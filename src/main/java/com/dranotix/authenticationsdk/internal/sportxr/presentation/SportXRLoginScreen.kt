/*
 * Resolves its Dagger component from the API key extra and injects itself before building the
 * authorize address and showing it. handleRedirect, run for each navigation, runs the exchange on
 * the lifecycle scope, then updates the LoginStateManager taken from the SDK's Koin context, sets
 * the result and finishes.
 */
package com.dranotix.authenticationsdk.internal.sportxr.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.SportXR
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.di.SportXRComponent
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver
import com.dranotix.authenticationsdk.internal.sportxr.data.SportXRLoginRepository
import com.dranotix.authenticationsdk.internal.sportxr.domain.SportXRUrlBuilder
import com.dranotix.authenticationsdk.internal.ui.components.ComposeWebView
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * SportXR sign-in page in a web view, opened with the intent of TMAuthentication.getLoginIntent.
 * The page redirects to [SportXRUrlBuilder.Data.redirectUri] with a code, exchanged for the
 * SportXR token; the result carries it as ACCESS_TOKEN_DATA.
 */
internal class SportXRLoginScreen : ComponentActivity() {
    @Inject
    lateinit var loginRepository: SportXRLoginRepository

    @Inject
    lateinit var authDataSaver: AuthDataSaver

    @Inject
    lateinit var urlBuilder: SportXRUrlBuilder

    /**
     * Assigned in onCreate after injection and before content is set, so handleRedirect can rely
     * on it once pages load.
     */
    private lateinit var data: SportXRUrlBuilder.Data
    private var forceNewSession = false

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
            handleRedirect(request.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiKey = intent.getStringExtra("EXTRA_API_KEY") ?: ""
        val sportXR = intent.getParcelableExtra<SportXR>("SPORTXR_PARAMS_EXTRA_KEY")
        // The cast gives null when no component is registered under the key or it is of another
        // type; either, like missing SportXR parameters, cancels the screen before injection.
        val component = SingletonComponentProvider.componentsMap[apiKey] as? SportXRComponent
        if (sportXR == null || component == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Must precede the use of urlBuilder below, since the injected fields are lateinit and
        // would throw if read first.
        component.loginComponentBuilder().build().injectSportXRScreen(this)
        forceNewSession = intent.getBooleanExtra("FORCE_NEW_SESSION", false)
        data = urlBuilder.build("$packageName.sportxr://login")
        val content = SportXRLoginScreenOnCreate1(component, this, data, sportXR)
        setContent { content() }
    }

    @Composable
    fun WebViewContent(data: SportXRUrlBuilder.Data, sportXRConfiguration: SportXR) {
        ComposeWebView(this, data.url, forceNewSession, webViewClient)
    }

    /** The redirect ends the page: its code is exchanged; other addresses load as usual (false). */
    fun handleRedirect(uri: Uri): Boolean {
        // A prefix match, so the redirect with its query string still counts.
        if (!uri.toString().startsWith(data.redirectUri)) return false
        // A redirect without a code skips the network call and ends as a failed login.
        val code = uri.getQueryParameter("code")
        // Tied to the activity's lifecycle, so destroying the activity cancels the exchange and no
        // result is set.
        lifecycleScope.launch {
            val token = code?.let { loginRepository.login(it, data.redirectUri) }
            val loginStateManager: LoginStateManager = AuthSdkKoinContext.koin.get()
            if (token == null) {
                loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
                setResult(RESULT_CANCELED)
            } else {
                // The token is saved under SPORTXR before the state becomes LOGGED_IN.
                authDataSaver.save(AuthSource.SPORTXR, token)
                loginStateManager.setCurrentState(ServiceLoginState.LOGGED_IN)
                // Only the access token string returns to the caller, wrapped in AccessTokenData.
                setResult(RESULT_OK, Intent().putExtra("ACCESS_TOKEN_DATA", AccessTokenData(token.accessToken)))
            }
            finish()
        }
        // Returned before the exchange completes, so the web view never loads the redirect itself.
        return true
    }
}
