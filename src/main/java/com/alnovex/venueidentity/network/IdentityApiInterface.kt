/*
 * Declares the Retrofit endpoints of the identity service: getting and refreshing a token,
 * sign-up, sign-in, password reset, user deletion, single sign-on through several ticketing and
 * social providers, and fetching a user's app data. Each method returns a NetworkRequest wrapper
 * instead of running the call directly. Several FLS calls carry Signature and Timestamp headers
 * and take the account API key as a path segment, and the caller must compute those values because
 * nothing here does. Paths that start with a slash resolve from the host root, while those without
 * one resolve against the base URL's path.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.network.NetworkRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IdentityApiInterface {
    /**
     * Form-encoded request in which the arguments named clientId and clientSecret are sent as the
     * username and password fields, and the Authorization header carries the apiKey string exactly
     * as passed.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun getAuthorizeToken(
        @Header("Authorization") apiKey: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
        @Field("username") clientId: String,
        @Field("password") clientSecret: String
    ): NetworkRequest<AuthorizeToken>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * unlike the slash-prefixed FLS paths below.
     */
    @Headers("Accept: application/json")
    @POST("FLS/{accountApiKey}/access/token/v1")
    fun refreshAuthorizeToken(
        @Header("Signature") signature: String,
        @Header("Timestamp") timestamp: String,
        @Path("accountApiKey") apiKey: String,
        @Body body: IdentityRefreshTokenData
    ): NetworkRequest<AuthorizeToken>

    @Headers("Accept: application/json")
    @POST("/FLS/{accountApiKey}/users/signup/v2")
    fun signUp(
        @Header("Signature") signature: String,
        @Header("Timestamp") timestamp: String,
        @Path("accountApiKey") clientId: String,
        @Body body: IdentitySignUpRequest
    ): NetworkRequest<FlsResponse>

    @Headers("Accept: application/json")
    @POST("/FLS/{accountApiKey}/users/signin/v2")
    fun signIn(
        @Header("Signature") signature: String,
        @Header("Timestamp") timestamp: String,
        @Path("accountApiKey") clientId: String,
        @Body body: IdentitySignInRequest
    ): NetworkRequest<FlsResponse>

    /**
     * The response type is Void, so only the call's success or failure carries information.
     */
    @Headers("Accept: application/json")
    @POST("/FLS/{accountApiKey}/reset/password/v1")
    fun resetPassword(
        @Header("Signature") signature: String,
        @Header("Timestamp") timestamp: String,
        @Path("accountApiKey") clientId: String,
        @Body body: FlsResetPasswordRequest
    ): NetworkRequest<Void>

    /**
     * Unlike the signed FLS calls, this sends no Signature or Timestamp headers, and both ids
     * travel as path segments.
     */
    @Headers("Accept: application/json")
    @DELETE("/FLS/{emKitApiKey}/users/{eMp2UserId}/v1")
    fun deleteUser(
        @Path("emKitApiKey") apiKey: String,
        @Path("eMp2UserId") eMp2UserId: String
    ): NetworkRequest<Void>

    @Headers("Accept: application/json")
    @POST("/FLS/{accountApiKey}/users/sso/paciolan/v1")
    fun paciolanSignIn(
        @Path("accountApiKey") accountApiKey: String,
        @Header("Signature") signature: String,
        @Header("Timestamp") timestamp: String,
        @Body body: IdentityPaciolanSignInUser
    ): NetworkRequest<FlsResponse>

    /**
     * The response body is read as a plain String rather than an FlsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/Tickets/{accountApiKey}/{tenantAccountId}/users/signup/v1")
    fun signUpWithTM(
        @Path("accountApiKey") clientId: String,
        @Path("tenantAccountId") tenantAccountId: String,
        @Body tmSignUpData: IdentityTMSignUpData
    ): NetworkRequest<String>

    /**
     * Kotlin overload of the v3 call below, chosen by argument count; the provider token goes in
     * the Authorization header as passed.
     */
    @POST("/FLS/{accountApiKey}/users/sso/ticketmaster/v2")
    fun signInWithTM(
        @Header("Authorization") tmToken: String,
        @Path("accountApiKey") clientId: String
    ): NetworkRequest<FlsResponse>

    /**
     * vzTenantAccountId is declared nullable, but Retrofit throws at call time when a path value
     * is null, so callers must supply a value.
     */
    @POST("/FLS/{accountApiKey}/{vzTenantAccountId}/users/sso/ticketmaster/v3")
    fun signInWithTM(
        @Header("Authorization") tmToken: String,
        @Path("accountApiKey") clientId: String,
        @Path("vzTenantAccountId") vzTenantAccountId: String?
    ): NetworkRequest<FlsResponse>

    @POST("/FLS/{accountApiKey}/users/sso/facebook/v2")
    fun signInWithFB(
        @Header("Authorization") fbToken: String,
        @Path("accountApiKey") clientId: String
    ): NetworkRequest<FlsResponse>

    /**
     * With encoded set to true, code and redirectUri are sent without further percent-encoding, so
     * the caller must encode them first; a null redirectUri leaves the query parameter out.
     */
    @GET("/FLS/{accountApiKey}/users/websso/ticketmaster/v3")
    fun getTMSSOAuth(
        @Path("accountApiKey") clientId: String,
        @Query(value = "code", encoded = true) authorizedToken: String,
        @Query(value = "redirectUri", encoded = true) redirectUri: String?
    ): NetworkRequest<FlsResponse>

    /**
     * Despite the parameter name, this is the JWT single sign-on endpoint, and the token is sent
     * in the Authorization header unchanged.
     */
    @POST("/FLS/{accountApiKey}/users/sso/jwt/v1")
    fun signInSSO(
        @Header("Authorization") fbToken: String,
        @Path("accountApiKey") clientId: String
    ): NetworkRequest<FlsResponse>

    /**
     * The argument named clientId is the whole request body, a string map that the configured
     * converter serializes to JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("FLS/{emKitApiKey}/users/sso/seatgeek/v2")
    fun signInWithSeatGeek(
        @Path("emKitApiKey") accountApiKey: String,
        @Header("Authorization") token: String,
        @Body clientId: Map<String, String?>
    ): NetworkRequest<FlsResponse>

    /**
     * Uses a different service prefix with no leading slash, so it resolves against the base URL's
     * path.
     */
    @GET("eMcard_V21/appUsers/{eMp2UserId}")
    fun getAppUsers(
        @Path("eMp2UserId") eMp2UserId: String
    ): NetworkRequest<UserAppData>
}
