/*
 * Completes a Modern Accounts sign-in. exchangeToken looks up the back end's parameters for the
 * login type and posts the authorization code with headers built from them. It keeps every
 * returned token whose access token is non-empty, saves them through AuthDataSaver, then decides
 * whether the screen finishes or goes on to a host sign-in. Each failure comes back as
 * Either.Error instead of throwing, and nothing is saved unless at least one token was issued.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.Error
import com.dranotix.authenticationsdk.ModernAccounts
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.data.remote.response.ExternalExchangeResponse
import com.dranotix.authenticationsdk.internal.login.domain.AuthDataSaver
import com.squareup.moshi.Json
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Exchanges the authorization code of the Modern Accounts sign-in page for the tokens, stores them
 * and tells the screen what comes next.
 */
internal class LoginInteractor @Inject constructor(
    private val service: Service,
    private val authDataSaver: AuthDataSaver,
    private val headersBuilder: HeadersBuilder,
    private val modernAccounts: ModernAccounts
) {
    /**
     * Tells ModernAccountsLoginScreen what to do after a successful exchange.
     */
    sealed class NextAction {
        /** Signed in: the tokens go back to the caller. */
        object Finish : NextAction()

        /** The team account is signed in and the fan asked for quick login: the host sign-in follows. */
        object HostLogin : NextAction()
    }

    class Exchanged(val tokens: List<Pair<AuthSource, AuthToken>>, val nextAction: NextAction)

    suspend fun exchangeToken(
        code: String,
        redirectUri: String,
        language: String,
        loginType: TMAuthentication.LoginType,
        quickLoginFromUser: Boolean,
        quickLoginDisabledFromConfiguration: Boolean,
        allowTeamToHostSystemExchange: Boolean
    ): Either<Error, Exchanged> {
        /**
         * This relies on AuthSource having a constant with the name of each LoginType; valueOf
         * throws IllegalArgumentException for a name it lacks.
         */
        val source = AuthSource.valueOf(loginType.name)
        val data = modernAccounts.dataFor(source)
            ?: return Either.Error(Error("No Modern Accounts configuration for $source"))
        /**
         * A network or serialization exception becomes an Error holding its message. When the
         * message is null, the Error holds the class name instead, such as SocketTimeoutException.
         */
        val response = try {
            service.exchange(
                headersBuilder.build(
                    backendType = source.name,
                    language = language,
                    clientId = data.clientId,
                    placementId = data.placementId ?: "",
                    integratorId = data.integratorId ?: "",
                    from = "login"
                ),
                Request(code, redirectUri, source.name, allowTeamToHostSystemExchange)
            )
        } catch (e: Exception) {
            return Either.Error(Error(e.message ?: e.javaClass.simpleName))
        }
        val body = response.body()
        /**
         * An HTTP failure or an empty body becomes an Error that carries the status code.
         */
        if (!response.isSuccessful || body == null) {
            return Either.Error(Error("Token exchange failed", response.code()))
        }
        /**
         * Null tokens and tokens with an empty access token are dropped. For example, a body with
         * an archtics token and a host token whose accessToken is empty yields only the ARCHTICS
         * pair. Only the access token, id token and expiry are copied into each AuthToken.
         */
        val tokens = listOf(AuthSource.ARCHTICS to body.archtics, AuthSource.HOST to body.host, AuthSource.MFX to body.mfx)
            .mapNotNull { (tokenSource, token) ->
                token?.accessToken?.takeIf { it.isNotEmpty() }
                    ?.let { tokenSource to AuthToken(accessToken = it, idToken = token.idToken, expiresAt = token.expiresAt) }
            }
        if (tokens.isEmpty()) return Either.Error(Error("No token was issued"))
        /**
         * All tokens are saved before the next action is chosen, so a following host sign-in
         * starts with the team tokens already stored.
         */
        tokens.forEach { (tokenSource, token) -> authDataSaver.save(tokenSource, token) }
        val hostMissing = tokens.none { it.first == AuthSource.HOST }
        /**
         * A host login follows only when all of these hold: an ARCHTICS sign-in issued no host
         * token, the fan asked for quick login, the configuration does not disable quick login,
         * and a host configuration exists. For example, if a host token was already issued, the
         * result is Finish.
         */
        val nextAction = if (source == AuthSource.ARCHTICS && hostMissing && quickLoginFromUser &&
            !quickLoginDisabledFromConfiguration && modernAccounts.host != null
        ) NextAction.HostLogin else NextAction.Finish
        return Either.Data(Exchanged(tokens, nextAction))
    }

    interface Service {
        @POST("modernaccounts/token")
        suspend fun exchange(
            @HeaderMap headers: Map<String, String>,
            @Body request: Request
        ): Response<Tokens>
    }

    /** The tokens issued, one object for each back end signed in (the MFX sign-in gets its own). */
    data class Tokens(
        @Json(name = "archtics") val archtics: ExternalExchangeResponse.Token? = null,
        @Json(name = "host") val host: ExternalExchangeResponse.Token? = null,
        @Json(name = "mfx") val mfx: ExternalExchangeResponse.Token? = null
    )

    data class Request(
        @Json(name = "code") val code: String,
        @Json(name = "redirectUri") val redirectUri: String,
        @Json(name = "type") val type: String,
        @Json(name = "teamToHostExchange") val teamToHostExchange: Boolean
    )
}
