/*
 * Holds the login screen's state and the access tokens it gathers. Each action swaps the
 * Compose-backed ModernAccountsUiState for a copy that changes one field. The screen asks it to
 * build the login URL and to probe installed browsers. It then shows a web view or a custom tab
 * and passes a returned code to exchangeToken. That call runs on viewModelScope and hands this
 * view model to runExchangeToken. Tokens build up per source through populateAccessTokens and are
 * kept across calls.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.customtabs.WebBrowserAppTypes
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.AccessTokens
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.UrlBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class ModernAccountsLoginViewModel @Inject constructor() : ViewModel() {
    /**
     * Compose mutable state, so composables that read uiState recompose whenever one of the
     * methods below assigns a new copy.
     */
    private val uiStateHolder = mutableStateOf(ModernAccountsUiState())
    var uiState: ModernAccountsUiState
        get() = uiStateHolder.value
        private set(value) {
            uiStateHolder.value = value
        }

    /**
     * This is a plain property, not observable state, so changing tokens doesn't trigger
     * recomposition. Each source has its own field, and a later token for the same source
     * overwrites the earlier one.
     */
    var accessTokens = AccessTokens()
        private set

    /**
     * These packages are left out of custom tab use even when they expose the Custom Tabs service;
     * getPackagesSupportingCustomTabs applies this rule.
     */
    private val firefoxPackageNames = listOf(
        "org.mozilla.firefox",
        "org.mozilla.klar",
        "org.mozilla.firefox_beta",
        "org.mozilla.fenix"
    )

    internal fun buildUrlForLogin(
        urlBuilder: UrlBuilder,
        modernAccountsData: ModernAccountsData,
        language: String,
    ) {
        // Only url changes; screenState, error and the other fields keep their current values.
        uiState =
            uiState.copy(url = urlBuilder.buildUrl(modernAccountsData, language))
    }

    internal fun exchangeToken(
        loginInteractor: LoginInteractor,
        code: String,
        redirectUri: String,
        language: String,
        quickLoginFromUser: Boolean,
        quickLoginDisabledFromConfiguration: Boolean,
        allowTeamToHostSystemExchange: Boolean,
        loginType: TMAuthentication.LoginType
    ) {
        // Returns at once; the exchange runs in viewModelScope, which cancels it if the view model
        // is cleared.
        viewModelScope.launch {
            runExchangeToken(
                loginInteractor,
                code, redirectUri, quickLoginFromUser,
                quickLoginDisabledFromConfiguration, allowTeamToHostSystemExchange,
                language, loginType, this@ModernAccountsLoginViewModel
            )
        }
    }

    fun populateAccessTokens(source: AuthSource, authToken: AuthToken) {
        accessTokens = when (source) {
            AuthSource.MFX -> accessTokens.copy(mfxAccessToken = authToken.accessToken)
            AuthSource.ARCHTICS -> accessTokens.copy(archticsAccessToken = authToken.accessToken)
            AuthSource.HOST -> accessTokens.copy(hostAccessToken = authToken.accessToken)
            // SPORTXR tokens are not stored; accessTokens stays exactly as it was.
            AuthSource.SPORTXR -> accessTokens
        }
    }

    fun onNextAction(nextAction: LoginInteractor.NextAction) {
        uiState = uiState.copy(nextAction = nextAction)
    }

    fun onError(error: String) {
        uiState = uiState.copy(error = error)
    }

    fun cancelLoadCustomTabClient() {
        // Resets screenState to null while keeping url, error and the other fields.
        uiState = uiState.copy(screenState = null)
    }

    fun keepActivity() {
        uiState = uiState.copy(keepActivity = true)
    }

    fun dismissDialog() {
        // Clears webBrowserAppTypes; nothing in this class sets that field.
        uiState = uiState.copy(webBrowserAppTypes = null)
    }

    fun showWebView(url: String) {
        uiState =
            uiState.copy(screenState = ModernAccountsUiState.ScreenState.WebView(url = url))
    }

    fun showChromeCustomTab(url: String, browserPackageName: String) {
        uiState =
            uiState.copy(
                screenState = ModernAccountsUiState.ScreenState.CustomTabClient(
                    url = url,
                    browserPackageName = browserPackageName
                )
            )
    }


    /**
     * There are three outcomes. If no app handles an http VIEW intent, the result is
     * NoWebBrowserAppsAvailable. If some do but none offers Custom Tabs outside the Firefox list,
     * the result is NoCustomTabCompatibleAppsAvailable. Otherwise the compatible list is returned.
     * For example, a device with only org.mozilla.firefox installed gets
     * NoCustomTabCompatibleAppsAvailable.
     */
    fun getInstalledWebBrowserAppTypes(activity: Activity): WebBrowserAppTypes {
        // Generic http VIEW intent that any web browser can handle
        val activityIntent =
            Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val pm = activity.packageManager
        // MATCH_ALL returns every matching activity rather than only default handlers, so
        // non-default browsers are checked too.
        val resolvedActivityList =
            pm.queryIntentActivities(
                activityIntent,
                PackageManager.MATCH_ALL
            )

        return if (resolvedActivityList.isNotEmpty()) {
            val customTabsPackagesList = getPackagesSupportingCustomTabs(activity, resolvedActivityList)
            if (customTabsPackagesList.isEmpty()) {
                WebBrowserAppTypes.NoCustomTabCompatibleAppsAvailable
            } else {
                WebBrowserAppTypes.CustomTabCompatibleAppsAvailable(customTabsPackagesList)
            }
        } else {
            WebBrowserAppTypes.NoWebBrowserAppsAvailable
        }
    }

    /**
     * Keeps each resolved activity whose package answers a Custom Tabs service intent and is not
     * in firefoxPackageNames. Input order is kept, and duplicate entries stay duplicated.
     */
    private fun getPackagesSupportingCustomTabs(
        activity: Activity,
        activities: List<ResolveInfo>
    ): ArrayList<ResolveInfo> {
        val customTabsPackages = ArrayList<ResolveInfo>()
        for (info in activities) {
            val serviceIntent =
                Intent()
            // This action is the Custom Tabs service action; setPackage limits resolution to the
            // candidate's package.
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (activity.packageManager.resolveService(serviceIntent, 0) != null &&
                !firefoxPackageNames.contains(info.activityInfo.packageName)
            ) {
                customTabsPackages.add(info)
            }
        }
        return customTabsPackages
    }

    internal class Factory @Inject constructor() :
        ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a new ModernAccountsLoginViewModel, so request
         * only that class from this factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ModernAccountsLoginViewModel() as T
        }
    }
}
