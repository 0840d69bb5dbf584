/*
 * Activity that runs a Modern Accounts sign-in or an MFA check. onCreate reads the configuration
 * from the intent, takes the last Modern Accounts component in the shared map and injects the
 * interactor and URL builders. It then builds the sign-in URL into the view model and either opens
 * the page or leaves that to the quick-login landing page. Redirects to the back end's scheme
 * arrive through the web view client or onNewIntent and reach handleRedirect. onState then fails
 * the screen, switches to a host sign-in, or finishes with all access tokens.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Base
import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.di.ModernAccountsComponent
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.UrlBuilder
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Modern Accounts sign-in (and MFA) screen, opened with the intent of
 * [TMAuthentication.getLoginIntent] or [TMAuthentication.getMFAIntent]. The sign-in page redirects
 * to `<redirectScheme>://login` (or `archticslogin`) with an authorization code, which is exchanged
 * for the tokens; the result carries them as ACCESS_TOKEN_DATA.
 */
internal class ModernAccountsLoginScreen : ComponentActivity() {
    @Inject
    lateinit var loginInteractor: LoginInteractor

    @Inject
    lateinit var archticsUrlBuilder: UrlBuilder.ArchticsModernAccountsUrlBuilder

    @Inject
    lateinit var hostUrlBuilder: UrlBuilder.HostModernAccountsUrlBuilder

    val viewModel: ModernAccountsLoginViewModel by ViewModelLazy(
        ModernAccountsLoginViewModel::class,
        ModernAccountsLoginScreenViewModelStoreProducer(this),
        ModernAccountsLoginScreenViewModelFactoryProducer(this),
        ModernAccountsLoginScreenViewModelExtrasProducer(null, this)
    )

    /**
     * Fetched from Koin on first use, rather than injected by Dagger like the fields above.
     */
    private val loginStateManager: LoginStateManager by lazy { AuthSdkKoinContext.koin.get() }
    /**
     * These are set in onCreate before any method reads them; an early finish in onCreate leaves
     * them unset.
     */
    private lateinit var modernAccounts: ModernAccounts
    private lateinit var base: Base
    private lateinit var loginType: TMAuthentication.LoginType
    /**
     * The Compose content reads this to choose the landing page; only onCreate sets it.
     */
    var quickLogin = false
        private set
    var forceNewSession = false
        private set
    /**
     * A non-null value turns the screen into an MFA check: buildUrl adds the MFA query, and
     * handleRedirect returns a device token instead of exchanging a code.
     */
    private var mfaMemberId: String? = null

    /**
     * Returning true for a redirect stops the web view from loading the app's own scheme; every
     * other address loads normally.
     */
    val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
            handleRedirect(request.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val modernAccounts = intent.getParcelableExtra<ModernAccounts>("MODERN_ACCOUNTS_PARAMS_EXTRA_KEY")
        val base = intent.getParcelableExtra<Base>("BASE_PARAMS_EXTRA_KEY")
        // The extras carry no API key: the screen belongs to the Modern Accounts component built last.
        val component = synchronized(SingletonComponentProvider.componentsMap) {
            SingletonComponentProvider.componentsMap.values.filterIsInstance<ModernAccountsComponent>().lastOrNull()
        }
        if (modernAccounts == null || base == null || component == null) {
            finishWith(RESULT_CANCELED, null)
            return
        }
        this.modernAccounts = modernAccounts
        this.base = base
        // Injection must come before buildUrl, which uses the URL builders, and before any
        // redirect, which needs loginInteractor.
        component.modernAccountsLoginComponent().modernAccounts(modernAccounts).build().inject(this)
        // The quick-login landing page is used only when the caller asked for it and the base
        // configuration does not disable it.
        quickLogin = intent.getBooleanExtra("MODERN_ACCOUNTS_QUICK_LOGIN", false) && !base.quickLoginDisabled
        forceNewSession = intent.getBooleanExtra("FORCE_NEW_SESSION", false)
        mfaMemberId = intent.getStringExtra(MFA_MEMBER_ID)
        // LOGIN_TYPE is an enum ordinal. The default of -1, or any value outside the enum, falls
        // back to ARCHTICS when an archtics configuration exists and to HOST otherwise.
        loginType = TMAuthentication.LoginType.values().getOrNull(intent.getIntExtra("LOGIN_TYPE", -1))
            ?: if (modernAccounts.archtics != null) TMAuthentication.LoginType.ARCHTICS
            else TMAuthentication.LoginType.HOST
        buildUrl()
        // Without quick login the page opens at once. With quick login, the landing page's button
        // calls openLogin, unless the auto quick-login extra asks to open it right away.
        if (!quickLogin || intent.getBooleanExtra("MODERN_ACCOUNTS_AUTO_QUICK_LOGIN", false)) openLogin()
        lifecycleScope.launch {
            snapshotFlow { viewModel.uiState }.collect { onState(it) }
        }
        val clientName = intent.getStringExtra("LOGIN_CLIENT_NAME") ?: ""
        val content = ModernAccountsLoginScreenOnCreateContent(component, this, clientName, modernAccounts)
        setContent { content.Content() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // the redirect of a custom tab comes back as a new intent
        intent.data?.let { handleRedirect(it) }
    }

    private fun dataFor(type: TMAuthentication.LoginType): ModernAccountsData? = when (type) {
        TMAuthentication.LoginType.HOST -> modernAccounts.host
        TMAuthentication.LoginType.ARCHTICS -> modernAccounts.archtics
        TMAuthentication.LoginType.MFX -> modernAccounts.mfx
    }

    private fun buildUrl() {
        // A login type without a configuration cancels the screen, since there is no page to open.
        val data = dataFor(loginType) ?: return finishWith(RESULT_CANCELED, null)
        val builder = if (loginType == TMAuthentication.LoginType.ARCHTICS) archticsUrlBuilder else hostUrlBuilder
        val language = base.localeString ?: "en-US"
        viewModel.buildUrlForLogin(builder, data, language)
        // MFA opens the same page for the member, asking for the device verification only
        val memberId = mfaMemberId ?: return
        // This reads the URL the first call just stored and appends the MFA query to it. For
        // example, a member id of "a b" is sent as memberId=a%20b.
        val loginUrl = viewModel.uiState.url
        viewModel.buildUrlForLogin(object : UrlBuilder {
            override fun buildUrl(modernAccountsData: ModernAccountsData, language: String) =
                "$loginUrl&mfa=true&memberId=${Uri.encode(memberId)}"
        }, data, language)
    }

    /** Opens the sign-in page: in a custom tab where a browser offers them, else in the web view. */
    fun openLogin() {
        val url = viewModel.uiState.url ?: return
        // The first compatible app's package is used, so the order of that list decides which
        // browser opens.
        when (val apps = viewModel.getInstalledWebBrowserAppTypes(this)) {
            is com.dranotix.authenticationsdk.internal.customtabs.WebBrowserAppTypes.CustomTabCompatibleAppsAvailable ->
                viewModel.showChromeCustomTab(url, apps.apps.first().activityInfo.packageName)
            else -> viewModel.showWebView(url)
        }
    }

    fun openCustomTab(state: ModernAccountsUiState.ScreenState.CustomTabClient) {
        // setPackage sends the address to the browser chosen in openLogin instead of letting the
        // system pick one.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.url)).setPackage(state.browserPackageName))
    }

    fun openLearnMore(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Handles a page address: the redirect to the integrator's scheme ends the page, and its code
     * (or, for MFA, its device token) is used. Other addresses load as usual (false).
     */
    fun handleRedirect(uri: Uri): Boolean {
        val data = dataFor(loginType) ?: return false
        // Addresses on any other scheme, including the sign-in page's own, return false and keep
        // loading.
        if (uri.scheme != data.redirectScheme) return false
        viewModel.cancelLoadCustomTabClient()
        if (mfaMemberId != null) {
            // For MFA, a dvt parameter ends the screen with RESULT_OK and DEVICE_VERIFIED_TOKEN.
            // Without one, error=access_denied reports USER_CANCELLED and any other outcome
            // reports VERIFICATION_FAILED.
            uri.getQueryParameter("dvt")?.let {
                finishWith(RESULT_OK, Intent().putExtra("DEVICE_VERIFIED_TOKEN", it))
            } ?: finishWith(RESULT_CANCELED, Intent().putExtra("MFA_ERROR",
                if (uri.getQueryParameter("error") == "access_denied") MFAErrorType.USER_CANCELLED
                else MFAErrorType.VERIFICATION_FAILED))
            return true
        }
        val code = uri.getQueryParameter("code")
        if (code == null) {
            // A redirect without a code reports its error parameter, or a fixed message, through
            // the view model; returning true still keeps the web view off the scheme.
            viewModel.onError(uri.getQueryParameter("error") ?: "No authorization code")
            return true
        }
        viewModel.exchangeToken(
            loginInteractor, code, "${uri.scheme}://${uri.host}", base.localeString ?: "en-US",
            quickLogin, base.quickLoginDisabled, base.allowTeamToHostSystemExchange, loginType
        )
        return true
    }

    private fun onState(state: ModernAccountsUiState) {
        // States that arrive after finishWith are ignored, so the result is set only once.
        if (isFinishing) return
        when {
            state.error != null -> {
                loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
                finishWith(RESULT_CANCELED, null)
            }
            // The login type guard prevents a loop: once the type is HOST, another HostLogin state
            // does nothing.
            state.nextAction == LoginInteractor.NextAction.HostLogin -> if (loginType != TMAuthentication.LoginType.HOST) {
                loginType = TMAuthentication.LoginType.HOST
                // buildUrl must run before openLogin, which reads the URL that buildUrl stores.
                buildUrl()
                openLogin()
            }
            state.nextAction == LoginInteractor.NextAction.Finish -> {
                loginStateManager.setCurrentState(ServiceLoginState.LOGGED_IN)
                val tokens = viewModel.accessTokens
                // After the host follow-up the type is HOST, so accessToken is the host token; all
                // three tokens are still passed alongside it.
                val accessToken = when (loginType) {
                    TMAuthentication.LoginType.HOST -> tokens.hostAccessToken
                    TMAuthentication.LoginType.ARCHTICS -> tokens.archticsAccessToken
                    TMAuthentication.LoginType.MFX -> tokens.mfxAccessToken
                }
                finishWith(RESULT_OK, Intent().putExtra("ACCESS_TOKEN_DATA", AccessTokenData(
                    accessToken, tokens.hostAccessToken, tokens.archticsAccessToken, tokens.mfxAccessToken
                )))
            }
        }
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    /**
     * Intent extra keys for the MFA intent; this class reads MFA_MEMBER_ID.
     */
    companion object {
        const val MFA_MEMBER_ID = "MFA_MEMBER_ID"
        const val MFA_FROM_SMART_QUEUE = "MFA_FROM_SMART_QUEUE"
        const val MFA_ADDITIONAL_PROPERTIES = "MFA_ADDITIONAL_PROPERTIES"
    }
}
