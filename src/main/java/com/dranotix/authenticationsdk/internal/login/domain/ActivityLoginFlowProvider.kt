/*
 * Builds the Intent that opens the login screen for the configured login flow, packing
 * configuration and TMAuthentication options into extras. getLoginFlow first marks the login as
 * presented in the shared LoginStateManager. It then picks one of three private builders from
 * configuration.base.loginFlow. Each builder fills a key-to-value map and passes it to
 * bundleFromMap on a new Intent aimed at its screen class. The caller gets the Intent back
 * unlaunched.
 */
package com.dranotix.authenticationsdk.internal.login.domain

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.dranotix.authenticationsdk.LoginFlow
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.bundleFromMap
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.federated.presentation.FederatedLoginScreen
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import com.dranotix.authenticationsdk.internal.sportxr.presentation.SportXRLoginScreen
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState

internal class ActivityLoginFlowProvider {
    /**
     * Resolved from the Koin container when the object is constructed, so the container has to be
     * set up before any instance is created.
     */
    private val loginStateManager: LoginStateManager =
        AuthSdkKoinContext.koin.get()

    fun getLoginFlow(
        configuration: TMApigeeConfig,
        tmAuthentication: TMAuthentication,
        fromActivity: Activity,
        loginType: TMAuthentication.LoginType?
    ): Intent {

        // The state is set before the Intent is built, and whether or not the caller ever launches
        // it.
        loginStateManager.setCurrentState(ServiceLoginState.LOGIN_PRESENTED)
        // The when is an expression over LoginFlow, so it must be exhaustive: adding a LoginFlow
        // value fails to compile until a branch is added here.
        return when (configuration.base.loginFlow) {
            LoginFlow.Federated -> {
                getFederatedData(configuration, tmAuthentication, fromActivity)
            }
            // MicroFlex has no screen of its own and shares the modern accounts builder and
            // screen.
            LoginFlow.ModernAccounts, LoginFlow.MicroFlex -> {
                getModernAccountsData(
                    configuration,
                    tmAuthentication,
                    fromActivity,
                    loginType
                )
            }
            LoginFlow.SportXR -> {
                getSportXRData(configuration, tmAuthentication, fromActivity)
            }
        }
    }

    private fun getModernAccountsData(
        configuration: TMApigeeConfig,
        tmAuthentication: TMAuthentication,
        fromActivity: Activity,
        loginType: TMAuthentication.LoginType?
    ): Intent {
        //getting final microflex parameters
        val modernAccountsConfigurationParams =
            if (tmAuthentication.hostMALoginParameters.isEmpty() &&
                tmAuthentication.archticsMALoginParameters.isEmpty() &&
                tmAuthentication.mfxMALoginParameters.isEmpty()) {
                // With all three integrator parameter maps empty, the configured modern accounts
                // parameters are sent unchanged.
                configuration.modernAccounts
            } else {
                // Otherwise all three maps go to fromIntegratorParameters, even the ones that are
                // empty. The safe call keeps the result null when configuration.modernAccounts is
                // null.
                configuration.modernAccounts?.fromIntegratorParameters(
                    tmAuthentication.hostMALoginParameters,
                    tmAuthentication.archticsMALoginParameters,
                    tmAuthentication.mfxMALoginParameters
                )
            }

        val baseParams = configuration.base

        // Mutable so that LOGIN_TYPE can be added only when a login type is given. The string keys
        // have to match the names the receiving screen reads.
        val dataMap: MutableMap<String, Any?> = mutableMapOf(
            "MODERN_ACCOUNTS_PARAMS_EXTRA_KEY" to modernAccountsConfigurationParams as Parcelable,
            "BASE_PARAMS_EXTRA_KEY" to baseParams as Parcelable,
            "MODERN_ACCOUNTS_QUICK_LOGIN" to tmAuthentication.modernAccountsQuickLogin,
            "MODERN_ACCOUNTS_AUTO_QUICK_LOGIN" to tmAuthentication.modernAccountsAutoQuickLogin,
            "OPEN_ID_LOGIN" to tmAuthentication.openIdLogin,
            "LOGIN_CLIENT_NAME" to tmAuthentication.clientName,
            "FORCE_NEW_SESSION" to tmAuthentication.forceNewSession
        )

        loginType?.let {
            // Only the ordinal is sent, so reordering LoginType constants changes which type the
            // screen decodes. For example, the first declared constant always travels as 0.
            dataMap["LOGIN_TYPE"] = it.ordinal
        }

        val intent = Intent(fromActivity, ModernAccountsLoginScreen::class.java)
        intent.bundleFromMap(dataMap)
        return intent
    }

    private fun getFederatedData(
        configuration: TMApigeeConfig,
        tmAuthentication: TMAuthentication,
        fromActivity: Activity
    ): Intent {
        val federatedConfigurationParams = configuration.federated
        // Unlike the modern accounts map, this one carries the API key and omits the quick-login,
        // OpenID and FORCE_NEW_SESSION flags.
        val dataMap = mapOf(
            "EXTRA_API_KEY" to tmAuthentication.apiKey,
            "FEDERATED_PARAMS_EXTRA_KEY" to federatedConfigurationParams as Parcelable,
            "LOGIN_CLIENT_NAME" to tmAuthentication.clientName
        )
        val intent = Intent(fromActivity, FederatedLoginScreen::class.java)
        intent.bundleFromMap(dataMap)
        return intent
    }

    private fun getSportXRData(
        configuration: TMApigeeConfig,
        tmAuthentication: TMAuthentication,
        fromActivity: Activity
    ): Intent {
        val sportXRConfigurationParams = configuration.sportXR
        // Same shape as the federated map, plus FORCE_NEW_SESSION.
        val dataMap = mapOf(
            "EXTRA_API_KEY" to tmAuthentication.apiKey,
            "SPORTXR_PARAMS_EXTRA_KEY" to sportXRConfigurationParams as Parcelable,
            "LOGIN_CLIENT_NAME" to tmAuthentication.clientName,
            "FORCE_NEW_SESSION" to tmAuthentication.forceNewSession
        )
        val intent = Intent(fromActivity, SportXRLoginScreen::class.java)
        intent.bundleFromMap(dataMap)
        return intent
    }
}
