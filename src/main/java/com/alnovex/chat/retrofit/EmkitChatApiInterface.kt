/*
 * Retrofit interface for the single chat endpoint.
 */
package com.alnovex.chat.retrofit

import com.alnovex.chat.holder.EmkitChatResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

// Chat bot endpoint: one question in, one answer out
interface EmkitChatApiInterface {
    /**
     * The request token is sent as the Authorization header exactly as passed, and the body is a
     * ready-made RequestBody.
     */
    @POST("chat/request")
    fun getChatResponse(@Header("Authorization") requestToken: String, @Body body: RequestBody): Call<EmkitChatResponse>
}
