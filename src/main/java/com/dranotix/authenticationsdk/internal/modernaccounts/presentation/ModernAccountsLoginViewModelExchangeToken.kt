/*
 * Passes all sign-in inputs to the interactor in one call and turns its single result into either
 * stored tokens followed by the next action, or an error message on the view model.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor

/**
 * Body of [ModernAccountsLoginViewModel.exchangeToken]: the tokens got are kept in the view model
 * and the next action (or the error) goes to its state.
 */
internal suspend fun runExchangeToken(
    loginInteractor: LoginInteractor,
    code: String,
    redirectUri: String,
    quickLoginFromUser: Boolean,
    quickLoginDisabledFromConfiguration: Boolean,
    allowTeamToHostSystemExchange: Boolean,
    language: String,
    loginType: TMAuthentication.LoginType,
    viewModel: ModernAccountsLoginViewModel
) {
    when (val result = loginInteractor.exchangeToken(
        code, redirectUri, language, loginType,
        quickLoginFromUser, quickLoginDisabledFromConfiguration, allowTeamToHostSystemExchange
    )) {
        is Either.Data -> {
            // Called once per source before onNextAction, so the view model already holds every
            // token when it reacts; an empty map stores nothing yet still moves on.
            result.data.tokens.forEach { (source, token) -> viewModel.populateAccessTokens(source, token) }
            viewModel.onNextAction(result.data.nextAction)
        }
        is Either.Error -> viewModel.onError(result.error.message)
    }
}
