/*
 * Two-method callback for an image load, with no result or error detail.
 */
package com.lanmefen.utils.network.images

/**
 * Outcome of an image fetch or of loading into an ImageView.
 */
interface ImageLoaderCallback {
    fun onSuccess()
    fun onError()
}
