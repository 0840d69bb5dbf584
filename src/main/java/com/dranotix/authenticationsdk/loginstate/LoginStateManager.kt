/*
 * Sign-in states and a holder that publishes the latest one as a StateFlow.
 */
package com.dranotix.authenticationsdk.loginstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

enum class ServiceLoginState {
    LOGGED_IN,
    LOGIN_FAILED,
    LOGIN_PRESENTED,
    TOKEN_REFRESHED,
    LOGGED_OUT
}

/**
 * Holds the latest sign-in state of the SDK; one instance per SDK Koin context.
 */
class LoginStateManager {
    /**
     * Null until the first state is set; setting the state it already holds does not notify
     * collectors again.
     */
    private val state = MutableStateFlow<ServiceLoginState?>(null)

    val currentState: StateFlow<ServiceLoginState?> = state.asStateFlow()

    fun setCurrentState(loginState: ServiceLoginState) {
        state.value = loginState
    }
}
