/*
 * Retrofit call adapter factory that wraps each Retrofit Call in a NetworkRequest, passing
 * enqueue, execute, request and clone through to the call.
 */
package com.lanmefen.utils.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service interfaces return NetworkRequest<T> instead of Retrofit's Call<T>.
 */
class CallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create(): CallAdapterFactory = CallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try the next registered adapter factory for any other
        // return type.
        if (getRawType(returnType) != NetworkRequest::class.java) return null
        // A bare NetworkRequest with no type argument fails here with IllegalArgumentException
        // when Retrofit builds the method.
        require(returnType is ParameterizedType) { "NetworkRequest must be NetworkRequest<Foo>" }
        // For example, NetworkRequest<List<String>> gives List<String>, which the converters are
        // then asked to produce.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, NetworkRequest<Any>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any>): NetworkRequest<Any> = RetrofitNetworkRequest(call)
        }
    }

    private class RetrofitNetworkRequest<T>(private val call: Call<T>) : NetworkRequest<T> {
        override fun enqueue(listener: NetworkListener<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Every HTTP answer arrives here, including 4xx and 5xx. Only I/O and
                    // conversion failures reach onFailure.
                    listener.onResponse(call.request(), NetworkResponse(response))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    listener.onFailure(call.request(), t)
                }
            })
        }

        override fun execute(): NetworkResponse<T> = NetworkResponse(call.execute())

        override fun request(): Request = call.request()

        /**
         * A Retrofit Call runs only once, so clone gives a fresh request for a retry.
         */
        public override fun clone(): NetworkRequest<T> = RetrofitNetworkRequest(call.clone())
    }
}
