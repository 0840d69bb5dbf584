/*
 * Forwards a request described by an `EmkitProxyRequestObject` through a proxy whose base path is
 * formatted with the app id, and reports the outcome to a `LanmefenProxyNotifier`. It splits the
 * target URL into a path and query pairs, and merges custom headers, the content type and an
 * optional JWT into one header map. It then selects a GET, POST or PUT call from the request type.
 * When the content type is "application/pdf", it instead issues a separate GET whose raw body
 * arrives as a byte stream. Each path enqueues the call asynchronously and sends a 200 to
 * `onProxyResultSuccess`, while other statuses and network failures go to `onProxyResultError`.
 */
package com.alnovex.initv2.utility

import android.content.Context
import com.google.gson.Gson
import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.model.EmkitProxyEnum
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.retrofit.LanmefenProxyApiServices
import com.alnovex.initv2.retrofit.LanmefenProxyApiUtils
import com.lanmefen.utils.logs.Logger
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanmefenProxyApiService(context: Context?) {
    private val proxyUtils: LanmefenProxyApiUtils

    init {
        // A null context makes this constructor throw `NullPointerException`.
        proxyUtils = LanmefenProxyApiUtils(context!!)
    }

    fun getResponseFromProxy(
        appId: String?, authToken: String?,
        requestObject: EmkitProxyRequestObject,
        resultNotifier: LanmefenProxyNotifier?
    ) {
        val requestType = requestObject.getRequestType()
        val apiService: LanmefenProxyApiServices
        val proxyServices: Call<String>?
        val baseURL = String.format(proxyUtils.basePath, appId)
        val requestUrl = baseURL + requestObject.getTargetUrl()
        val requestUrlArray = requestUrl.split("\\?").toTypedArray()
        val queryParams = HashMap<String, String>()
        val relativePathScore = requestUrlArray[0]

        // Handle Query Params, Key Value Pair
        if (requestUrlArray.size > 1) {
            // When the URL has a query part, each `&`-separated piece is split on `=`. A piece
            // without `=` is dropped, "a=b=c" keeps only "b" for key "a", and a repeated key keeps
            // its last value.
            val queryParamArray =
                requestUrlArray[1].split("&".toRegex()).toTypedArray()
            for (queryParam in queryParamArray) {
                val queryComponents = queryParam.split("=".toRegex()).toTypedArray()
                if (queryComponents.size > 1) {
                    queryParams[queryComponents[0]] = queryComponents[1]
                }
            }
        }
        // String concatenation turns a null payload into the text "null" instead of failing.
        val payload = "" + requestObject.getPayload()
        //Handle Headers, Key Value Pair
        val headers = HashMap<String, String>()
        val headersFromRequest = requestObject.customHeaders
        if (headersFromRequest != null) {
            for ((key, value) in headersFromRequest) {
                headers[key] = value
            }
        }
        // This is set after the custom headers, so a non-empty content type overrides any custom
        // Content-Type entry.
        if (requestObject.getContentType() != null && requestObject.getContentType()!!.length > 0) headers["Content-Type"] =
            requestObject.getContentType() ?: ""
        //Handle auth token
        if (requestObject.isAttachUserToken()) headers["JWT"] = authToken ?: ""
        apiService = proxyUtils.apiService
        val body = payload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Request types are compared by identity. Any type other than GET, POST or PUT leaves
        // `proxyServices` null, so nothing is sent unless the PDF branch below applies.
        proxyServices = if (requestType === EmkitProxyEnum.GET) {
            apiService.getResponseFromGET(
                relativePathScore,
                queryParams,
                headers
            )
        } else if (requestType === EmkitProxyEnum.POST) {
            apiService.getResponseFromPOST(
                relativePathScore,
                queryParams,
                headers,
                body
            )
        } else if (requestType === EmkitProxyEnum.PUT) {
            // PUT receives the payload string itself, while POST receives it wrapped in a JSON
            // request body.
            apiService.getResponseFromPUT(
                relativePathScore,
                queryParams,
                headers,
                payload
            )
        } else {
            null
        }
        //Get PDF response as a raw body stream
        if (requestObject.getContentType() == "application/pdf") {
            val pdfServices = proxyUtils.gSonAPIService
            pdfServices.getPDFResponseFromGET(relativePathScore, queryParams, headers)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        val statusCode = response.code()
                        val gson = Gson()
                        // The body is logged as Gson's serialization of the `ResponseBody` object,
                        // not as its content.
                        val responseJson = gson.toJson(response.body())
                        Logger.d("Response is :: ", responseJson)
                        if (statusCode == 200) {
                            if (requestObject.getContentType() == "application/pdf") {
                                try {
                                    if (resultNotifier != null) {
                                        // The notifier gets an open byte stream of the body; any
                                        // exception here, including a null body, is printed and
                                        // the notifier is not called.
                                        resultNotifier.onProxyResultSuccess(response.body()!!.byteStream())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (resultNotifier != null) {
                                    resultNotifier.onProxyResultSuccess(response.body()!!)
                                }
                            }
                        } else {
                            resultNotifier?.onProxyResultError()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        resultNotifier?.onProxyResultError()
                    }
                })
        } else {
            // A null call, meaning an unsupported request type, ends the method without notifying
            // anyone.
            if (proxyServices != null) {
                proxyServices.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        val statusCode = response.code()
                        val gson = Gson()
                        val responseJson = gson.toJson(response.body())
                        Logger.d("Response is :: ", responseJson)
                        if (statusCode == 200) {
                            if (resultNotifier != null) {
                                resultNotifier.onProxyResultSuccess(response.body()!!)
                            }
                        } else {
                            resultNotifier?.onProxyResultError()
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        resultNotifier?.onProxyResultError()
                    }
                })
            }
        }
    }
}
