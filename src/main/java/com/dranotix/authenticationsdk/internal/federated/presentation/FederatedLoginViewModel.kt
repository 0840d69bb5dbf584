/*
 * Holds the federated login screen state and runs the login. login() launches a coroutine that
 * sets the loading flag, asks FederatedTokenFetcher for a token, and then records either success
 * with the access token or an error. It also reports LOGGED_IN or LOGIN_FAILED to the shared
 * LoginStateManager. Factory builds it with an injected fetcher.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.federated.domain.FederatedTokenFetcher
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ViewModel for the federated login screen.
 */
class FederatedLoginViewModel(
    private val tokenfetcher: FederatedTokenFetcher
) : ViewModel() {

    /**
     * LoginStateManager is resolved from the Koin root scope when the ViewModel is constructed
     * rather than injected, so Koin must already hold one by then.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val loginStateManager = AuthSdkKoinContext.koin.scopeRegistry.rootScope.get<LoginStateManager>()
    /**
     * Backing Compose state, so composables that read uiState recompose when it changes.
     */
    private val uiStateDelegate: MutableState<FederatedLoginUiStates.LoginScreen> = mutableStateOf(FederatedLoginUiStates.LoginScreen())
    val uiState: FederatedLoginUiStates.LoginScreen
        get() = uiStateDelegate.value

    private fun setUiState(state: FederatedLoginUiStates.LoginScreen) {
        uiStateDelegate.value = state
    }

    fun login(email: String, password: String) {
        viewModelScope.launch {
            // Copying from the current state keeps every field not named in the copy.
            setUiState(uiState.copy(loading = true))
            val result = tokenfetcher.fetchToken(email, password)
            if (result != null) {
                setUiState(uiState.copy(loading = false, success = true, data = AccessTokenData(result.accessToken))
                )
                loginStateManager.setCurrentState(ServiceLoginState.LOGGED_IN)
            } else {
                Timber.i("Login Error")
                loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
                setUiState(uiState.copy(loading = false, error = true))
            }

        }
    }

    /**
     * Ignores modelClass and always returns a FederatedLoginViewModel. The unchecked cast only
     * holds when this type is what was requested.
     */
    class Factory @Inject constructor(
        private val tokenfetcher: FederatedTokenFetcher
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FederatedLoginViewModel(tokenfetcher) as T
        }
    }
}
