/*
 * Fetches member details from the host and then the Archtics endpoint, each only when its token is
 * present, into one TMMemberInfo; one failed call fails the whole result.
 */
package com.dranotix.authenticationsdk.internal.userDetails.data

import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.Error
import com.dranotix.authenticationsdk.TMMemberInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * Member details of the signed-in fan from each back end that has a token.
 */
internal interface UserDetailsRepository {

    suspend fun fetchUserDetails(
        headers: Map<String, String>,
        hostToken: String?,
        archticsToken: String?
    ): Either<Error, TMMemberInfo>

    interface Service {
        @GET("member/host")
        suspend fun hostMember(@HeaderMap headers: Map<String, String>): Response<TMMemberInfo.HostMember>

        @GET("member/archtics")
        suspend fun archticsMember(@HeaderMap headers: Map<String, String>): Response<TMMemberInfo.ArchticsMember>
    }

    class UserDetailsRepoImpl(private val service: Service) : UserDetailsRepository {

        override suspend fun fetchUserDetails(
            headers: Map<String, String>,
            hostToken: String?,
            archticsToken: String?
        ): Either<Error, TMMemberInfo> {
            // Null and empty tokens count alike here and below, so an empty token never reaches a
            // header.
            if (hostToken.isNullOrEmpty() && archticsToken.isNullOrEmpty()) {
                return Either.Error(Error("No signed-in user"))
            }
            return try {
                // The token is added to a copy of the caller's headers and replaces any caller
                // header with the same name.
                val host = hostToken?.takeIf { it.isNotEmpty() }?.let { token ->
                    service.hostMember(headers + ("Access-Token-Host" to token)).bodyOrThrow()
                }
                val archtics = archticsToken?.takeIf { it.isNotEmpty() }?.let { token ->
                    service.archticsMember(headers + ("Access-Token-Archtics" to token)).bodyOrThrow()
                }
                // A missing token leaves its side null, e.g. only a host token gives hostMember
                // set and archticsMember null.
                Either.Data(TMMemberInfo(hostMember = host, archticsMember = archtics))
            } catch (e: HttpError) {
                // The status code, e.g. 401, travels into Error; exceptions other than HttpError
                // and IOException are not caught here.
                Either.Error(Error(e.message ?: "", e.code))
            } catch (e: java.io.IOException) {
                Either.Error(Error(e.message ?: e.javaClass.simpleName))
            }
        }

        private class HttpError(val code: Int, message: String) : Exception(message)

        /**
         * A success with a null body also throws, e.g. a 204 with an empty reason phrase becomes
         * HttpError(204, "HTTP 204").
         */
        private fun <T> Response<T>.bodyOrThrow(): T =
            body().takeIf { isSuccessful } ?: throw HttpError(code(), message().ifEmpty { "HTTP ${code()}" })
    }
}
