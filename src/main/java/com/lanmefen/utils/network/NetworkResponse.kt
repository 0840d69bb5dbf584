/*
 * Thin wrapper over Retrofit's Response that forwards each method unchanged.
 */
package com.lanmefen.utils.network

import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The HTTP answer of a NetworkRequest: status, headers and the converted body (null unless the
 * status is 2xx).
 */
class NetworkResponse<T>(private val response: Response<T>) {
    fun code(): Int = response.code()
    fun message(): String = response.message()
    fun headers(): Headers = response.headers()
    fun isSuccessful(): Boolean = response.isSuccessful
    fun body(): T? = response.body()
    /**
     * Non-null only for non-2xx answers, and like any OkHttp body it can be read only once.
     */
    fun errorBody(): ResponseBody? = response.errorBody()
    fun raw(): okhttp3.Response = response.raw()
    override fun toString(): String = response.toString()
}
