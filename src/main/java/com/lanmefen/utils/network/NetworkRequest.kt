package com.lanmefen.utils.network

import okhttp3.Request
import java.io.IOException

/**
 * A wrapper around a call object to properly execute and enqueue requests as well as parsing the result
 *
 */
interface NetworkRequest<T> : Cloneable {
    /**
     * Enqueues the request.
     *
     * @param listener The listener for the success of failure of the request
     */
    fun enqueue(listener: NetworkListener<T>)

    /**
     * Executes the request on the current thread.
     *
     * @return The NetworkResponse value
     */
    @Throws(IOException::class)
    fun execute(): NetworkResponse<T>

    /**
     * Gets the network request's properties straight from the internal call object
     *
     * @return The underlying request
     */
    fun request(): Request
}
