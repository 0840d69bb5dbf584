/*
 * Turns one Retrofit call for a URL into a suspend result. makeNetworkCall enqueues the call and
 * suspends until its callback resumes the coroutine. execute wraps the body in Resource.Success,
 * or any exception thrown on the way in Resource.Error. Cancelling the coroutine also cancels the
 * call.
 */
package com.dranotix.promoted.usecase.promoted

import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.promoted.PromotedAdService
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class GetPromotedAdResponseUseCase(
    private val promotedRepository: PromotedAdService,
    coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<String, ResponseBody?>(coroutineDispatcher) {

    /**
     * Non-2xx responses and transport failures both come back as exceptions from makeNetworkCall,
     * so both end up as Resource.Error; a successful response with no body yields Success(null).
     */
    override suspend fun execute(parameter: String): Resource<ResponseBody?> {
        return try {
            Resource.Success(makeNetworkCall(parameter))
        } catch (ex: Exception) {
            Resource.Error(ex)
        }
    }

    private suspend fun makeNetworkCall(impressionUrl: String): ResponseBody? {
        return suspendCancellableCoroutine { cancellableContinuation ->

            val call = promotedRepository.getPromotedAdCall(impressionUrl)

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        cancellableContinuation.resume(response.body())
                    } else {
                        // HttpException keeps the response, so whoever handles the Error can still
                        // read the status code.
                        cancellableContinuation.resumeWithException(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Once the coroutine is cancelled, a failure is not reported, including the
                    // one that call.cancel() below triggers.
                    if (!cancellableContinuation.isCancelled) {
                        cancellableContinuation.resumeWithException(t)
                    }
                }
            })

            cancellableContinuation.invokeOnCancellation {
                call.cancel()
            }
        }
    }
}
