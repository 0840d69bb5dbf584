/*
 * Builds the SDK client and serves tokens and member details to the host app. Builder.build loads
 * the Koin modules and fetches the remote configuration once per API key into the process-wide
 * configurations map. When a configuration is found, build also assembles the flow component on a
 * Retrofit whose authenticator matches the login flow. login sends the integrator's token through
 * exchange, which stores the issued tokens with AuthDataSaver, and registers an external token
 * provider so getToken can renew an expired token later. logout drops that provider and every
 * stored token type, and login and logout both report through the shared LoginStateManager.
 */
package com.dranotix.authenticationsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import com.dranotix.authenticationsdk.internal.appName
import com.dranotix.authenticationsdk.internal.configuration.data.ApigeeService
import com.dranotix.authenticationsdk.internal.di.ComponentProvider
import com.dranotix.authenticationsdk.internal.di.SingletonComponentInterface
import com.dranotix.authenticationsdk.internal.login.domain.ActivityLoginFlowProvider
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import com.dranotix.authenticationsdk.internal.networking.FederatedAuthenticator
import com.dranotix.authenticationsdk.internal.networking.ModernAccountsAuthenticator
import com.dranotix.authenticationsdk.internal.di.koin.AuthSdkKoinContext
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.authenticationsdk.internal.external.NewUserException
import com.dranotix.authenticationsdk.internal.external.ServerException
import com.dranotix.authenticationsdk.internal.external.data.remote.ExternalNetworkDataSource
import com.dranotix.authenticationsdk.internal.external.data.remote.api.ExternalAPI
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient
import com.dranotix.authenticationsdk.internal.userDetails.data.UserDetailsRepository
import com.dranotix.authenticationsdk.loginstate.LoginStateManager
import com.dranotix.authenticationsdk.loginstate.ServiceLoginState
import com.squareup.moshi.Moshi
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Authenticator
import kotlinx.coroutines.withContext
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Entry point of the authentication SDK: signs the fan in, keeps the tokens of each back end
 * (stored with their expiry) and reads the member details. Built with [Builder].
 */
class TMAuthentication private constructor(
    val apiKey: String,
    val clientName: String?,
    val colors: ColorTheme,
    val region: TMXDeploymentRegion,
    val environment: TMXDeploymentEnvironment,
    val forceNewSession: Boolean,
    val configuration: TMApigeeConfig?,
    val hostMALoginParameters: Map<String, String>,
    val archticsMALoginParameters: Map<String, String>,
    val mfxMALoginParameters: Map<String, String>,
    val modernAccountsQuickLogin: Boolean,
    val modernAccountsAutoQuickLogin: Boolean,
    val openIdLogin: Boolean,
    private val applicationContext: Context,
    private val retrofit: Retrofit,
    component: SingletonComponentInterface?
) {
    /** The sign-in flow's token store (that of its component), else the common one. */
    private val authRepository: AuthRepository = component?.authRepository() ?: AuthRepository.AuthRepositoryImpl(
        applicationContext,
        AuthRepository.ENCRYPTED_SHARED_PREFS_FILE,
        AuthRepository.SHARED_PREFS_FILE
    )
    /**
     * Writes issued tokens into authRepository under apiKey, so the saves made by exchange and
     * getToken land in the same store that getToken reads.
     */
    private val authDataSaver = AuthDataSaver(authRepository, apiKey)
    /**
     * Resolved from the SDK's Koin context, so this only works after Builder.build has called
     * loadModules; the private constructor makes build the only way in, which keeps that order.
     */
    private val loginStateManager: LoginStateManager = AuthSdkKoinContext.koin.get()
    private val headersBuilder: HeadersBuilder = AuthSdkKoinContext.koin.get {
        // The headers carry the device id from uniqueId, the API key and the host app's label, all
        // fixed for the lifetime of this client.
        parametersOf(uniqueId(applicationContext), apiKey, applicationContext.appName())
    }

    /**
     * Colours of the SDK's sign-in screens.
     */
    class ColorTheme(
        val lightColors: Colors = lightColors(),
        val darkColors: Colors = lightColors
    )

    /**
     * Chooses which back end's sign-in screen getLoginIntent asks the login flow provider for;
     * getMFAIntent always asks for ARCHTICS.
     */
    enum class LoginType {
        HOST,
        ARCHTICS,
        MFX
    }

    /**
     * The stored access token of [source], or null when there is none. An expired token is
     * renewed through the external token provider given at login; without one it is dropped.
     */
    suspend fun getToken(source: AuthSource): String? = withContext(Dispatchers.IO) {
        val token = authRepository.getAuthData(apiKey, source, AuthRepository.AuthType.ACCESS_TOKEN)
        // Null and empty are both treated as signed out for this source, so nothing is renewed or
        // cleared in that case.
        if (token.isNullOrEmpty()) return@withContext null
        val expiration = authRepository.getTokenExpirationMillis(apiKey, source)
        // A missing expiry counts as still valid. Otherwise the stored value is compared with
        // LocalDateTime.now() taken as UTC epoch seconds, and a value still greater than that
        // returns the stored token unchanged.
        if (expiration == null || expiration > LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)) {
            return@withContext token
        }
        // Renewal needs a provider that login registered for this API key. After logout, or in a
        // process where login was never called, the map has no entry and renewed stays null.
        val renewed = externalTokenProviders[apiKey]?.let { provider ->
            try {
                // A null or empty external token skips the exchange. A successful exchange saves
                // every returned token, not just the one for this source.
                provider.fetchExternalToken()?.takeIf { it.isNotEmpty() }?.let { exchange(it) }
            } catch (e: Exception) {
                // Any failure, network and server errors included, is logged and treated as no
                // renewal, so the caller gets null rather than an exception.
                Timber.e(e, "Token renewal failed")
                null
            }
        }
        // Picks the renewed access token for this source. If renewal failed or issued nothing for
        // this source, the source's entry is overwritten through save(source, null) and null is
        // returned.
        renewed?.firstOrNull { it.first == source }?.second?.accessToken ?: run {
            authDataSaver.save(source, null)
            null
        }
    }

    /**
     * Intent of the sign-in screen of the configured flow, for an activity result launcher; its
     * result carries ACCESS_TOKEN_DATA and the tokens are stored for [getToken]. Null without a
     * configuration.
     */
    fun getLoginIntent(activity: Activity, loginType: LoginType? = null): Intent? =
        configuration?.let { ActivityLoginFlowProvider().getLoginFlow(it, this, activity, loginType) }

    /**
     * Intent of the MFA (device verification) page for [memberId]; its result carries
     * DEVICE_VERIFIED_TOKEN, or MFA_ERROR (an [MFAErrorType]) when cancelled. Null unless MFA is
     * enabled for a Modern Accounts integrator.
     */
    fun getMFAIntent(
        activity: Activity,
        memberId: String,
        fromSmartQueue: Boolean,
        additionalProperties: Map<String, String>?
    ): Intent? {
        // MFA needs the remote configuration, so a client built without one never returns an MFA
        // intent.
        val config = configuration ?: return null
        // Only the Modern Accounts and MicroFlex flows with MFA explicitly enabled qualify; a null
        // mfaConfiguration or a null enabled flag counts as off.
        if (config.mfaConfiguration?.enabled != true ||
            (config.base.loginFlow != LoginFlow.ModernAccounts && config.base.loginFlow != LoginFlow.MicroFlex)
        ) return null
        // Reuses the Archtics sign-in intent and adds the MFA extras. The properties are copied
        // into a HashMap because putExtra takes a Serializable value, and a null map becomes an
        // empty one.
        return getLoginIntent(activity, LoginType.ARCHTICS)
            ?.putExtra(ModernAccountsLoginScreen.MFA_MEMBER_ID, memberId)
            ?.putExtra(ModernAccountsLoginScreen.MFA_FROM_SMART_QUEUE, fromSmartQueue)
            ?.putExtra(ModernAccountsLoginScreen.MFA_ADDITIONAL_PROPERTIES, HashMap(additionalProperties.orEmpty()))
    }

    /**
     * Member details for the host and Archtics tokens that are present.
     */
    suspend fun fetchUserDetails(): Either<Error, TMMemberInfo> {
        // Each getToken call may renew or clear an expired token before the details are fetched.
        // Either token may be null, and both are passed to the repository as they are.
        val hostToken = getToken(AuthSource.HOST)
        val archticsToken = getToken(AuthSource.ARCHTICS)
        // The headers are built for the Archtics back end, with the configured locale or en-US.
        val headers = headersBuilder.build(
            backendType = AuthSource.ARCHTICS.name,
            language = language(),
            from = "fetchUserDetails"
        )
        // The repository is created fresh on the base retrofit from build, which is built without
        // an authenticator, so the flow's token renewal does not apply to this call.
        return withContext(Dispatchers.IO) {
            UserDetailsRepository.UserDetailsRepoImpl(
                retrofit.create(UserDetailsRepository.Service::class.java)
            ).fetchUserDetails(headers, hostToken, archticsToken)
        }
    }

    /**
     * Signs in with the integrator's own token: it is exchanged for the SDK tokens, which are
     * stored. [onSuccess] gets the token of the first back end, [onError] a code and message.
     */
    suspend fun login(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        accessToken: String,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit,
        externalTokenProvider: ExternalTokenProvider,
        activity: Activity,
        loginLauncher: ActivityResultLauncher<Intent>
    ) {
        // Registered before the exchange so that getToken can renew later. It stays registered
        // even when the exchange below fails.
        externalTokenProviders[apiKey] = externalTokenProvider
        try {
            // exchange saves every returned token through AuthDataSaver, so the tokens are already
            // stored when onSuccess runs.
            val tokens = withContext(Dispatchers.IO) { exchange(accessToken) }
            // Only the access token of the first pair is reported, in the order
            // loginWithExternalToken returns them.
            val first = tokens.firstOrNull()
            // An empty list counts as a failure with ERROR_NO_TOKEN, even though no exception was
            // thrown.
            if (first == null) {
                loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
                onError(ERROR_NO_TOKEN, "No token was issued")
            } else {
                loginStateManager.setCurrentState(ServiceLoginState.LOGGED_IN)
                onSuccess(first.second.accessToken)
            }
        } catch (e: NewUserException) {
            loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
            onError(ERROR_NEW_USER, e.message ?: "")
        } catch (e: ServerException) {
            loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
            onError(e.code, e.message ?: "")
        } catch (e: IOException) {
            loginStateManager.setCurrentState(ServiceLoginState.LOGIN_FAILED)
            onError(ERROR_NETWORK, e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Signs out: every stored token of this API key and the external token provider are dropped.
     */
    suspend fun logout(context: Context) {
        // With the provider removed, a later getToken finds no renewal path.
        externalTokenProviders.remove(apiKey)
        withContext(Dispatchers.IO) {
            // Clears every AuthSource and AuthType pair under this API key, so no token, refresh
            // or other type survives for any back end.
            AuthSource.values().forEach { source ->
                AuthRepository.AuthType.values().forEach { type ->
                    authRepository.clearAuthData(apiKey, source, type)
                }
            }
        }
        // The state is set only after the clearing on the IO dispatcher has finished.
        loginStateManager.setCurrentState(ServiceLoginState.LOGGED_OUT)
    }

    /**
     * Trades an external token for SDK tokens using the Archtics identifiers from the Modern
     * Accounts configuration. Missing identifiers are sent as empty strings, and guest creation
     * defaults to false. Every returned pair is saved before the list is returned, so both login
     * and getToken renewal update the store.
     */
    private suspend fun exchange(externalToken: String): List<Pair<AuthSource, AuthToken>> {
        val data = configuration?.modernAccounts?.dataFor(AuthSource.ARCHTICS)
        val tokens = ExternalNetworkDataSource(
            retrofit.create(ExternalAPI::class.java),
            apiKey,
            headersBuilder
        ).loginWithExternalToken(
            backendType = AuthSource.ARCHTICS.name,
            language = language(),
            clientId = data?.clientId ?: "",
            placementId = data?.placementId ?: "",
            integratorId = data?.integratorId ?: "",
            externalToken = externalToken,
            createExternalGuestUser = configuration?.createExternalGuestUser ?: false
        )
        tokens.forEach { (source, token) -> authDataSaver.save(source, token) }
        return tokens
    }

    /**
     * Locale sent with requests. It is en-US when there is no configuration or the configuration
     * has no locale.
     */
    private fun language() = configuration?.base?.localeString ?: "en-US"

    /**
     * Collects the settings, with defaults of an empty API key, US, Production and no forced new
     * session. build does all of the network and dependency setup.
     */
    class Builder {
        private var apiKey: String = ""
        private var clientName: String? = null
        /**
         * The default theme uses the Material light palette for both the light and the dark case,
         * because ColorTheme's darkColors defaults to its lightColors.
         */
        private var colors: ColorTheme = ColorTheme()
        private var region: TMXDeploymentRegion = TMXDeploymentRegion.US
        private var environment: TMXDeploymentEnvironment = TMXDeploymentEnvironment.Production
        private var forceNewSession: Boolean = false

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun clientName(clientName: String) = apply { this.clientName = clientName }

        fun colors(colors: ColorTheme) = apply { this.colors = colors }

        fun region(region: TMXDeploymentRegion) = apply { this.region = region }

        fun environment(environment: TMXDeploymentEnvironment) = apply { this.environment = environment }

        fun forceNewSession(forceNewSession: Boolean) = apply { this.forceNewSession = forceNewSession }

        /**
         * Loads the integrator's remote configuration (kept for the process once loaded) and
         * returns the client. Without a configuration the defaults apply. Any context will do (the
         * app passes its activity); only the application context is kept.
         */
        suspend fun build(activity: Context): TMAuthentication {
            val context = activity.applicationContext
            // The Koin modules must be loaded first: the Moshi instance below and the
            // LoginStateManager and HeadersBuilder in the constructor are all resolved from this
            // context.
            AuthSdkKoinContext.loadModules(context, environment, region)
            // Base Retrofit used for configuration, member details and the token exchange. It is
            // given neither a configuration nor an authenticator.
            val retrofit = RetrofitClient.Builder()
                .environment(environment)
                .region(region)
                .moshi(AuthSdkKoinContext.koin.get<Moshi>())
                .build()
                .getRetrofit(context, shouldCache = false)
            // The configuration comes from the companion map when present, so a second build for
            // the same API key sends no request. A failed fetch stores nothing, so the next build
            // tries again.
            val configuration = configurations[apiKey] ?: try {
                withContext(Dispatchers.IO) {
                    TMApigeeConfig.fromApigeeResponse(
                        retrofit.create(ApigeeService::class.java).getConfiguration(apiKey, clientName)
                    )
                }.also { configurations[apiKey] = it }
            } catch (e: Exception) {
                // Any failure is logged and gives null. The client still builds, but
                // getLoginIntent and getMFAIntent return null and no flow component is made.
                Timber.e(e, "Configuration of the authentication SDK failed")
                null
            }
            // the sign-in flow's graph, on a Retrofit that renews rejected tokens
            val component = configuration?.let { config ->
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                // The flow Retrofit carries the configuration and an authenticator chosen by login
                // flow. The scope uses a SupervisorJob on IO, so one failing child job does not
                // cancel the scope's other jobs.
                val flowRetrofit = RetrofitClient.Builder()
                    .environment(environment)
                    .region(region)
                    .moshi(AuthSdkKoinContext.koin.get<Moshi>())
                    .configuration(config)
                    .authenticator(
                        when (config.base.loginFlow) {
                            LoginFlow.Federated -> FederatedAuthenticator(scope, config)
                            LoginFlow.ModernAccounts, LoginFlow.MicroFlex -> ModernAccountsAuthenticator(scope, config)
                            // SportXR gets OkHttp's no-op authenticator, so rejected responses on
                            // its flow are not retried with new credentials.
                            LoginFlow.SportXR -> Authenticator.NONE
                        }
                    )
                    .build()
                    .getRetrofit(context, shouldCache = false)
                // The component is bound to this API key, the device id, the environment and the
                // colours. Its authRepository replaces the default store in the constructor.
                ComponentProvider(config, flowRetrofit, context)
                    .provides(apiKey, uniqueId(context), environment, colors)
            }
            // This builder always passes empty Modern Accounts login parameters and false
            // quick-login and OpenID flags.
            return TMAuthentication(
                apiKey, clientName, colors, region, environment, forceNewSession, configuration,
                hostMALoginParameters = emptyMap(), archticsMALoginParameters = emptyMap(), mfxMALoginParameters = emptyMap(),
                modernAccountsQuickLogin = false, modernAccountsAutoQuickLogin = false, openIdLogin = false,
                context, retrofit, component
            )
        }
    }

    private companion object {
        /**
         * Codes that login passes to onError for a new user, an empty token list and an
         * IOException.
         */
        const val ERROR_NEW_USER = 404
        const val ERROR_NO_TOKEN = -1
        const val ERROR_NETWORK = -2
        const val UNIQUE_ID_KEY = "UNIQUE_DEVICE_ID"

        /**
         * Process-wide maps keyed by API key. Configurations outlive any single client, while
         * providers are set by login and removed by logout. They are concurrent maps because
         * builds and token calls can run on different threads.
         */
        val configurations = ConcurrentHashMap<String, TMApigeeConfig>()
        val externalTokenProviders = ConcurrentHashMap<String, ExternalTokenProvider>()

        /**
         * The device id is created once per install. The first call stores a random UUID and later
         * calls return it. apply writes asynchronously, but later reads in the same process
         * already see the new value.
         */
        fun uniqueId(context: Context): String {
            val preferences = context.getSharedPreferences(
                AuthRepository.SHARED_PREFS_FILE, Context.MODE_PRIVATE
            )
            return preferences.getString(UNIQUE_ID_KEY, null)
                ?: UUID.randomUUID().toString().also {
                    preferences.edit().putString(UNIQUE_ID_KEY, it).apply()
                }
        }
    }
}
