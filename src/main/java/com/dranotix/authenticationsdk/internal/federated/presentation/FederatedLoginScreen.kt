/*
 * Activity for the team-account sign-in. onCreate finds the Dagger component registered for the
 * intent's API key in SingletonComponentProvider and injects the view model factory. It then
 * watches the view model's uiState and, on success, returns that state's AccessTokenData as
 * ACCESS_TOKEN_DATA with RESULT_OK. The Compose form calls login, which hands the e-mail and
 * password to the view model. A missing Federated extra or a missing component ends the screen at
 * once with RESULT_CANCELED.
 */
package com.dranotix.authenticationsdk.internal.federated.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Federated
import com.dranotix.authenticationsdk.internal.di.FederatedComponent
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Federated sign-in screen (the team account's e-mail and password), opened with the intent of
 * TMAuthentication.getLoginIntent. A successful sign-in ends it with ACCESS_TOKEN_DATA.
 */
internal class FederatedLoginScreen : ComponentActivity() {
    @Inject
    lateinit var viewModelFactory: FederatedLoginViewModel.Factory

    val viewModel: FederatedLoginViewModel by ViewModelLazy(
        FederatedLoginViewModel::class,
        FederatedLoginScreenViewModelsDefault2(this),
        FederatedLoginScreenViewModelsDefault1(this),
        FederatedLoginScreenViewModelsDefault3(null, this)
    )

    /**
     * viewModelFactory is lateinit, so reading this before the injection in onCreate throws
     * UninitializedPropertyAccessException.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiKey = intent.getStringExtra("EXTRA_API_KEY") ?: ""
        val federated = intent.getParcelableExtra<Federated>("FEDERATED_PARAMS_EXTRA_KEY")
        // The safe cast yields null when no component is registered for the key or when the
        // registered one is not a FederatedComponent, and either case cancels below.
        val component = SingletonComponentProvider.componentsMap[apiKey] as? FederatedComponent
        if (federated == null || component == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // This must run before the collector and the content below read viewModel, whose creation
        // needs the injected factory.
        component.loginComponentBuilder().build().injectFederatedScreen(this)
        lifecycleScope.launch {
            // isFinishing stops a later success state from setting the result and calling finish a
            // second time.
            snapshotFlow { viewModel.uiState }.collect { state ->
                if (state.success && !isFinishing) {
                    setResult(RESULT_OK, Intent().putExtra("ACCESS_TOKEN_DATA", state.data))
                    finish()
                }
            }
        }
        val clientName = intent.getStringExtra("LOGIN_CLIENT_NAME") ?: ""
        val content = FederatedLoginScreenOnCreate1(component, this, clientName, federated.locale ?: "", federated)
        setContent { content() }
    }

    /** Signs in with the form's e-mail and password. */
    fun login(email: String, password: String) = viewModel.login(email, password)
}
