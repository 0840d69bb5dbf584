/*
 * Turns the chat API result into notifier calls. An HTTP 200 passes the parsed body to
 * onResponseSuccess, while any other status or a transport failure calls onResponseFailure.
 */
package com.alnovex.chat.utils

import android.util.Log
import com.google.gson.Gson
import com.alnovex.chat.holder.EmkitChatResponse
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * REST Call back handling components to pass onResponse with given Notifier
 *
 */
class EmkitChatResponseCallback(private val chatResponseNotifier: EmkitChatResponseNotifier) : Callback<EmkitChatResponse> {


    /**
     * On response suceess and failure are called back through Notifier class
     */
    override fun onResponse(call: Call<EmkitChatResponse>, response: Response<EmkitChatResponse>) {
        // Only 200 counts as success, so other 2xx codes such as 201 take the failure path.
        if (response.code() == 200) {
            Log.e("getChatResponse", "SUCCESS")
            Log.d("getChatResponse", "SUCCESS" + Gson().toJson(response.body()))
            Log.d("getChatResponse", "SUCCESS" + response)
            chatResponseNotifier.onResponseSuccess(response.body()!!)

        } else {
            chatResponseNotifier.onResponseFailure()
            Log.e("getChatResponse", "FAILED")
        }
    }

    /**
     * Retrofit calls this when no HTTP response arrives or the body cannot be parsed. The notifier
     * gets the same argument-less failure as a non-200 status.
     */
    override fun onFailure(call: Call<EmkitChatResponse>, t: Throwable) {
        Log.e("TAG", "Unable to submit Get to API.")
        chatResponseNotifier.onResponseFailure()
    }

}
