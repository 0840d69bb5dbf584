/*
 * Declares the asynchronous identity operations that IdentityNetwork implements. Each takes
 * nullable inputs plus a NetworkListener and returns nothing, so results and validation failures
 * both arrive through the listener.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.network.NetworkListener

interface IdentityNetworkCore {

  fun signIn(username: String?, password: String?, listener: NetworkListener<FlsResponse>)

  fun signUp(requestBody: IdentitySignUpRequest?, listener: NetworkListener<FlsResponse>)

  fun signUpWithTM(requestBody: IdentityTMSignUpData?, listener: NetworkListener<String>)

  fun signInWithFB(accessToken: String?, listener: NetworkListener<FlsResponse>)

  fun signInWithTM(accessToken: String?, listener: NetworkListener<FlsResponse>)

  fun getTmSsoAuth(authCode : String?,redirectURI : String?,listener: NetworkListener<FlsResponse>)

  /**
   * An overload of signInWithTM that also carries a tenant account id.
   */
  fun signInWithTM(accessToken: String?, vzTenantAccountId: String?,listener: NetworkListener<FlsResponse>)

  fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?,listener: NetworkListener<FlsResponse>)

  fun signInSSO(accessToken: String?, listener: NetworkListener<FlsResponse>)

  fun getUserProfile(vzUserId: String?, listener : NetworkListener<UserAppData>)

  /**
   * clientId is the only non-nullable input among these operations.
   */
  fun signInWithSG(clientId :String, accessToken: String?, listener: NetworkListener<FlsResponse>)

  /**
   * resetPassword and deleteUser report success through a Void listener, which means no response
   * body.
   */
  fun resetPassword(email: String?, listener: NetworkListener<Void>)

  fun getAuthToken(authHeader: String?, username: String?, password: String?, listener: NetworkListener<AuthorizeToken>)

  fun refreshAuthToken(refreshToken: String?, listener: NetworkListener<AuthorizeToken>)

  fun deleteUser(vzUserId: String?, listener: NetworkListener<Void>)

}
