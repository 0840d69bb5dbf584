package com.lanmefen.utils.network

import okhttp3.Request

/**
 * Callbacks of a NetworkRequest; both do nothing unless overridden, so a caller that ignores the
 * outcome passes an empty object.
 */
interface NetworkListener<T> {
    /**
     * Called for every HTTP answer, successful or not; check [NetworkResponse.isSuccessful].
     */
    fun onResponse(request: Request, response: NetworkResponse<T>) {}

    /**
     * Called when no HTTP answer was had (I/O error, unreadable body); request is null when the
     * caller fails before any request was made.
     */
    fun onFailure(request: Request?, t: Throwable) {}
}
