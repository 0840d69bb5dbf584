/*
 * Fetches the terms-of-use text through the API and turns each reply into a TermsOfUseTextResponse
 * handed to the caller's consumer, with error text set when the reply fails. Accepting a version
 * is forwarded to the API, and only the reply's error string is passed back. The stored terms and
 * their version are read from the user info manager.
 */
package com.dranotix.tickets.entrance

import androidx.core.util.Consumer
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.UserInfoManager

class TermsOfUseModel(
    private val mApi: TermsOfUseApi,
    private val mUserInfoManager: UserInfoManager
) {

    val termsOfUseUrl: String
        get() = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + TERMS_OF_USE_PATH

    fun loadTermsOfUse(consumer: Consumer<TermsOfUseTextResponse>?) {
        val apiConsumer = Consumer<TermsOfUseApi.Response> { response ->
            if (response.error?.isNotEmpty() == true) {
                consumer?.accept(createTermsOfUseErrorResponse(response.error))
            } else {
                val resultJson = response.response
                if (isEmpty(resultJson)) {
                    consumer?.accept(createTermsOfUseErrorResponse("Empty response"))
                    return@Consumer
                }
                val gson = GsonBuilder().create()
                var result: TermsOfUseTextResponse? = null
                try {
                    result = gson.fromJson(resultJson, TermsOfUseTextResponse::class.java)
                } catch (ignored: Exception) {
                    // Unparseable content is reported below as a malformed response
                }
                // A thrown parse exception or a null result from Gson both end up as a "Malformed
                // response" error.
                consumer?.accept(result ?: createTermsOfUseErrorResponse("Malformed response"))
            }
        }
        mApi.loadTermsOfUse(termsOfUseUrl, apiConsumer)
    }

    val termsOfUse: String?
        get() = mUserInfoManager.termsOfUse

    val termsOfUseVersion: String?
        get() = mUserInfoManager.termsOfUseVersion

    fun acceptTermsOfUse(termsVersion: String?, consumer: Consumer<String?>?) {
        val apiConsumer = Consumer<TermsOfUseApi.Response> { response ->
            consumer?.accept(response.error)
        }
        mApi.acceptTermsOfUse(termsVersion, apiConsumer)
    }

    private fun createTermsOfUseErrorResponse(error: String): TermsOfUseTextResponse {
        val result = TermsOfUseTextResponse()
        result.error = error
        return result
    }

    private fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * Error responses built by createTermsOfUseErrorResponse keep these defaults: version null and
     * text empty.
     */
    data class TermsOfUseTextResponse(
        @SerializedName("version") val version: String? = null,
        @SerializedName("text") var text: String = "",
        var error: String? = null
    )

    companion object {
        /**
         * Appended after the base URL and the config segment to form termsOfUseUrl.
         */
        private const val TERMS_OF_USE_PATH = "/member/account/termsOfUse.json"
    }
}
