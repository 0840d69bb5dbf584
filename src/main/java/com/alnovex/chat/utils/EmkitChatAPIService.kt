package com.alnovex.chat.utils

import android.content.Context
import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import com.alnovex.chat.retrofit.EmkitChatApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * API service for chat response to generate final response caller
 * Implementation is done through this class
 *
 */
class EmkitChatAPIService private constructor(context: Context) {

    /**
     * Captured once when the singleton is first built, so later config changes are only seen
     * through this same master.
     */
    private var chatMaster = EmkitChatMaster.getInstance(context)

    /**
     * Method calls with given input string and pass this string to server and get the response to given notifier
     */
    fun getChatResponse(requestString: String, chatResponseNotifier: EmkitChatResponseNotifier) {
        val emp2UserId = chatMaster!!.emp2UserId
        // Assumes the config and chatbot config are loaded; a null at any step throws before the
        // request is sent.
        val satisfi_company_id = chatMaster!!.configFile!!.chatbotConfig!!.satisfi_company_id
        val satisfi_company_token = chatMaster!!.configFile!!.chatbotConfig!!.satisfi_company_token
        val satisfi_ext_bot_id = chatMaster!!.configFile!!.chatbotConfig!!.satisfi_ext_bot_id
        val my_conv_id = chatMaster!!.configFile!!.chatbotConfig!!.my_conv_id

        //Building api interface
        val apiService = EmkitChatApiUtils.apiService

        //Building post request body
        val postRequest = """{"payload":
                          {"type":"REQUEST_VERBOSE",
                          "msg":${JSONObject.quote(requestString)},
                          "keys":{
                            "satisfi_company_id":$satisfi_company_id,
                            "satisfi_company_token":"$satisfi_company_token",
                            "satisfi_ext_bot_id":"$satisfi_ext_bot_id",
                            "my_user_id":"$emp2UserId",
                            "my_conv_id":"$my_conv_id"
                            }
                          }
                        }"""
        val body = postRequest.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // To include header and getting call the api call and execute through call back
        apiService.getChatResponse(chatMaster!!.configFile?.chatbotConfig?.request_token?:"", body).enqueue(EmkitChatResponseCallback(chatResponseNotifier))

    }

    companion object {
        private var ourInstance: EmkitChatAPIService? = null

        //Calling instance for class
        fun getInstance(context: Context): EmkitChatAPIService? {
            // Not synchronized; two threads arriving together may each build an instance.
            if (ourInstance == null) {
                ourInstance = EmkitChatAPIService(context)
            }

            return ourInstance

        }
    }


}
